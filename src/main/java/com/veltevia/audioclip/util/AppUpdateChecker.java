package com.veltevia.audioclip.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * The profile screen's "check for update" row. The program carries no update channel (no update
 * address anywhere in it), so no newer version can be offered: a check the user started says so,
 * with the installed version; an automatic check stays silent.
 */
public class AppUpdateChecker {

    public static void checkUpdate(Activity activity, boolean manual) {
        if (!manual) {
            return;
        }
        String version;
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        Toast.makeText(activity, version == null ? "暂无可用更新" : "当前版本 v" + version + "，暂无可用更新",
                Toast.LENGTH_SHORT).show();
    }
}
