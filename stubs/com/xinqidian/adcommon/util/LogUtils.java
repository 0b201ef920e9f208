// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): logging under another name.
package com.xinqidian.adcommon.util;

/** The same as LogUtil. */
public class LogUtils extends LogUtil {
}
