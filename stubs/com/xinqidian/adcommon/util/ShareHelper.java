// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): sharing the app.
package com.xinqidian.adcommon.util;

import android.app.Activity;
import android.content.Intent;

/** Offers the app's name and package to share, through the system chooser. */
public class ShareHelper {
    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void share() {
        CharSequence name = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, name.toString());
        send.putExtra(Intent.EXTRA_TEXT, "推荐一个好用的应用：" + name + "（" + activity.getPackageName() + "）");
        activity.startActivity(Intent.createChooser(send, "分享到"));
    }
}
