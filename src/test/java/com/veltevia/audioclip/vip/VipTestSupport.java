package com.veltevia.audioclip.vip;

import android.content.Intent;

import com.veltevia.audioclip.Routes;
import com.xinqidian.adcommon.util.SessionUtil;

import org.robolectric.RuntimeEnvironment;

/** Test-side setup of the VIP tests: a signed-in account in the prefs, and the screens routes start. */
final class VipTestSupport {
    static final String ACCOUNT = "13800138000";

    private VipTestSupport() {
    }

    /** Points the session store at this test's application, so no state of an earlier test is seen. */
    static void freshSession() {
        SessionUtil.init(RuntimeEnvironment.getApplication());
    }

    /** Signs in a phone account of level 0 by writing the session prefs. */
    static void signIn() {
        SessionUtil.put(SessionUtil.accountKey(ACCOUNT, "exists"), true);
        SessionUtil.put(SessionUtil.accountKey(ACCOUNT, "uname"), ACCOUNT);
        SessionUtil.put(SessionUtil.accountKey(ACCOUNT, "mobile"), ACCOUNT);
        SessionUtil.put(SessionUtil.KEY_CURRENT_ACCOUNT, ACCOUNT);
    }

    /** The paid state: only a test writes it, through the prefs SessionUtil.isVip() reads. */
    static void setPaid(int level, long expireMillis) {
        SessionUtil.put(SessionUtil.accountKey(ACCOUNT, "level"), level);
        SessionUtil.put(SessionUtil.accountKey(ACCOUNT, "expire"), expireMillis);
    }

    /** The class name of the next activity started, or null. */
    static String nextStarted() {
        Intent next = Routes.next();
        return next == null ? null : next.getComponent().getClassName();
    }
}
