// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): price and VIP-entry keys.
package com.xinqidian.adcommon.constants;

/** Keys of the stored VIP prices (String values; the view model holds the defaults). */
public class AppConstants {
    public static final String SHORT_TERM_PRICE_KEY = "short_term_price";
    public static final String SHORT_TERM_PRICE_YUAN_KEY = "short_term_price_yuan";
    public static final String MONTH_PRICE_KEY = "month_price";
    public static final String MONTH_PRICE_YUAN_KEY = "month_price_yuan";
    public static final String QUARTER_PRICE_KEY = "quarter_price";
    public static final String QUARTER_PRICE_YUAN_KEY = "quarter_price_yuan";
    public static final String YEAR_PRICE_KEY = "year_price";
    public static final String YEAR_PRICE_YUAN_KEY = "year_price_yuan";
    public static final String LIFETIME_PRICE_KEY = "lifetime_price";

    /** Whether the VIP entry is shown (Boolean, default false). */
    public static final String VIP_ENABLED_KEY = "vip_enabled";
}
