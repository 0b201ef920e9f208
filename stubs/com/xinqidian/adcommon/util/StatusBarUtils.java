// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): status bar colouring under another name.
package com.xinqidian.adcommon.util;

/** The same as StatusBarUtil. */
public class StatusBarUtils extends StatusBarUtil {
}
