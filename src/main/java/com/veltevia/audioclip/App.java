package com.veltevia.audioclip;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.register.RouteRegister;
import com.veltevia.audioclip.common.StoragePaths;

import java.io.File;

/**
 * Starts the router with the app's routes and makes the output folder the tools write into.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        RouteRegister.registerAll();
        ARouter.init(this);
        new File(StoragePaths.outputDir).mkdirs();
    }
}
