// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): channel, ids and product ids (peldevik names).
package com.xinqidian.adcommon.app;

import com.xinqidian.adcommon.config.Constants;

public class AppConfig {
    /** Distribution channel. */
    public static final String CHANNEL = "xiaomi";
    public static String channel = CHANNEL;

    public static final String appCode = AppConstants.APP_CODE;
    public static final String wxAppId = com.xinqidian.adcommon.config.AppConfig.WX_APP_ID;

    /** Whether the extra product button is shown: the same key as config.Constants.SHOW_ONE_DAY_KEY. */
    public static final String VIP_EXTRA_VISIBLE_KEY = Constants.SHOW_ONE_DAY_KEY;

    public static final String XIAOMI_MONTH_PRODUCT_ID = "audioclip_vip_month";
    public static final String XIAOMI_YEAR_PRODUCT_ID = "audioclip_vip_year";
    public static final String XIAOMI_FOREVER_PRODUCT_ID = "audioclip_vip_forever";
    public static final String XIAOMI_EXTRA_PRODUCT_ID = Constants.PRODUCT_ONE_DAY;
}
