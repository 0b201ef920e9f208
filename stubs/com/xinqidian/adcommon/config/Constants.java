// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): VIP offer keys and product ids.
package com.xinqidian.adcommon.config;

public class Constants {
    /** Whether the one-day offer is shown (Boolean, default false). */
    public static final String SHOW_ONE_DAY_KEY = "show_one_day";

    public static final String PRODUCT_VIP_ONE = "audioclip_vip_one";
    public static final String PRODUCT_VIP_TWO = "audioclip_vip_two";
    public static final String PRODUCT_VIP_THREE = "audioclip_vip_three";
    public static final String PRODUCT_ONE_DAY = "audioclip_vip_one_day";
}
