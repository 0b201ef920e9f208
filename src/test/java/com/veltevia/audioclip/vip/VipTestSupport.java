package com.veltevia.audioclip.vip;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.xinqidian.adcommon.util.SessionUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** Test-side setup of the VIP tests: a signed-in account in the prefs, and route look-ups. */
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

    /**
     * Until the route table joins the build, ARouter knows no /veltevia path: the route the table
     * names is entered here, only when missing, so a navigation shows up as a started activity.
     * ARouter initialises once per process and keeps the first test's application; it is given
     * this test's one, which records the started activities.
     */
    @SuppressWarnings("unchecked")
    static void routeIfMissing(String path, Class<?> activity) {
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
            Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
            routes.setAccessible(true);
            ((Map<String, RouteMeta>) routes.get(null)).putIfAbsent(path,
                    RouteMeta.build(RouteType.ACTIVITY, activity, path.toLowerCase(), "veltevia", null, -1, Integer.MIN_VALUE));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The class name of the next activity started, or null. */
    static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
