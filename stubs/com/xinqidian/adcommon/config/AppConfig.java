// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): settings keys and values (peldevik names).
package com.xinqidian.adcommon.config;

/** The free-use names here are the one counter of config.AppConstants. */
public class AppConfig {
    public static final String USE_COUNT_KEY = AppConstants.FREE_COUNT_KEY;
    public static final int DEFAULT_USE_COUNT = AppConstants.DEFAULT_FREE_COUNT;
    public static final String KEY_FREE_COUNT = AppConstants.FREE_COUNT_KEY;
    public static final int DEFAULT_FREE_COUNT = AppConstants.DEFAULT_FREE_COUNT;

    /** Whether the banner ad is shown (Boolean, default false); both names are one key. */
    public static final String SHOW_BANNER_AD_KEY = "show_banner_ad";
    public static final String KEY_SHOW_BANNER_AD = SHOW_BANNER_AD_KEY;

    /** WeChat open-platform app id. */
    public static final String WX_APP_ID = "wx0000000000000000";

    /** The "mine" page's VIP-entry flag: the same key as constants.AppConstants.VIP_ENABLED_KEY. */
    public static final String PREFERENCE_FLAG_KEY = com.xinqidian.adcommon.constants.AppConstants.VIP_ENABLED_KEY;
}
