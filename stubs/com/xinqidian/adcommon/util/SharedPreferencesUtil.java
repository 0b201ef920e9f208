// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): the session store under another name.
package com.xinqidian.adcommon.util;

/** The same store as SessionUtil. */
public class SharedPreferencesUtil extends SessionUtil {
}
