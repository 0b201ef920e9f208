// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): settings keys and values (veltevia names).
package com.xinqidian.adcommon.config;

/**
 * Home of the free-use counter: every name the code uses for it (here, in app.AppConstants and in
 * config.AppConfig) is this one key with this one default.
 */
public class AppConstants {
    /** Remaining free uses (int). */
    public static final String FREE_COUNT_KEY = "free_use_count";
    public static final String KEY_FREE_COUNT = FREE_COUNT_KEY;
    /** Free uses before anything is used or earned. */
    public static final int DEFAULT_FREE_COUNT = 3;

    /** Whether ads are on (Boolean, default false). */
    public static final String AD_ENABLED_KEY = "ad_enabled";

    /** Customer-service QQ number. */
    public static final String CONTACT_ID = "800012345";
}
