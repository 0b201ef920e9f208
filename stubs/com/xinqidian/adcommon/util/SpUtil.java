// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): the session store under another name.
package com.xinqidian.adcommon.util;

import com.xinqidian.adcommon.login.UserUtil;

/** The same store as SessionUtil (get, put, isLogin, isVip), with the peldevik names below. */
public class SpUtil extends SessionUtil {
    /** Reads the pay state again: the stored account is fetched anew and posted as user data. */
    public static void refreshPayState() {
        UserUtil.getUserInfo();
    }

    public static void clearLogin() {
        logout();
    }
}
