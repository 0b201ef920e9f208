// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): the app's own package info.
package com.xinqidian.adcommon.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtil {
    private static AppInfoUtil instance;
    private final Context context;

    private AppInfoUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppInfoUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoUtil(context);
        }
        return instance;
    }

    /** The manifest's versionName, or "" when it cannot be read. */
    public String getVersionName() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
