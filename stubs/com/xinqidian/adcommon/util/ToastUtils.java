// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): toasts under another name.
package com.xinqidian.adcommon.util;

/** The same as ToastUtil. */
public class ToastUtils extends ToastUtil {
}
