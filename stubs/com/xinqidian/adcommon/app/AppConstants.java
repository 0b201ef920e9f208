// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): settings keys and values (veltevia names).
package com.xinqidian.adcommon.app;

/** The free-use names here are the one counter of config.AppConstants. */
public class AppConstants {
    /** The app's id, sent with a Xiaomi login. */
    public static final String APP_CODE = "audioclip";

    public static final String FREE_TIMES_KEY = com.xinqidian.adcommon.config.AppConstants.FREE_COUNT_KEY;
    public static final int FREE_TIMES_DEFAULT = com.xinqidian.adcommon.config.AppConstants.DEFAULT_FREE_COUNT;

    public static final String STIMULATE_COUNT_KEY = com.xinqidian.adcommon.config.AppConstants.FREE_COUNT_KEY;
    public static final int STIMULATE_COUNT_DEFAULT = com.xinqidian.adcommon.config.AppConstants.DEFAULT_FREE_COUNT;
}
