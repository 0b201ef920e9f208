package com.veltevia.audioclip;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteRegister;

/**
 * Starts the router with the app's routes.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        RouteRegister.registerAll();
        ARouter.init(this);
    }
}
