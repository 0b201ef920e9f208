package com.veltevia.audioclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Host part for the tests: the router and the screens it starts. ARouter starts once per JVM and
 * keeps the first test's application; useCurrentApp() gives it this test's one, so the activities a
 * route starts are recorded on the current application.
 */
public final class Routes {
    private Routes() {
    }

    /** Points ARouter (its launcher and its logistics center) at this test's application. */
    public static void useCurrentApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts it if the app has not (a no-op once started).
        ARouter.init(app);
        set("com.alibaba.android.arouter.launcher._ARouter", "mContext", app);
        set("com.alibaba.android.arouter.launcher._ARouter", "mHandler", new Handler(Looper.getMainLooper()));
        set("com.alibaba.android.arouter.core.LogisticsCenter", "mContext", app);
    }

    /** The most recent activity started on this test's application (taken off the list), or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The latest activity started (earlier ones are dropped); checks that it names the screen. */
    public static Intent started(Class<? extends Activity> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric hands out the most recent first.
        Intent latest = next();
        while (next() != null) {
            // dropped
        }
        assertNotNull("no screen started, expected " + screen.getName(), latest);
        assertEquals(screen.getName(), latest.getComponent().getClassName());
        return latest;
    }

    /** Opens the screen with the intent, as the system does for a started activity; it must stay open. */
    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.getName() + " finished at once", activity.isFinishing());
        return activity;
    }

    /** Follows the latest started activity to its screen. */
    public static <A extends Activity> A follow(Class<A> screen) {
        return open(screen, started(screen));
    }

    private static void set(String owner, String field, Object value) {
        try {
            Field f = Class.forName(owner).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
