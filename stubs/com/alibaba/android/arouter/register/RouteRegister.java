// Stand-in for ARouter's register plugin (arouter-register), which injects these registrations at build
// time on a device build; ARouter's other way, a dex scan, finds nothing on this host.
package com.alibaba.android.arouter.register;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

public class RouteRegister {
    private static final String ROUTES = "com.alibaba.android.arouter.routes.ARouter$$";
    /** ARouter's own routes (its interceptor and autowired services), then the app's. */
    private static final String[] CLASSES = {
            ROUTES + "Root$$arouterapi", ROUTES + "Providers$$arouterapi",
            ROUTES + "Root$$app", ROUTES + "Providers$$app"};

    /** Call before ARouter.init, as the plugin's code runs inside it. */
    public static void registerAll() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : CLASSES) {
                register.invoke(null, name);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter registration failed", e);
        }
    }
}
