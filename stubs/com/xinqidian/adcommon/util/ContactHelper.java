// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): contacting customer service.
package com.xinqidian.adcommon.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a QQ chat with the customer-service number; without QQ the number is copied instead. */
public class ContactHelper {
    private final Activity activity;

    public ContactHelper(Activity activity) {
        this.activity = activity;
    }

    public void contact(String contactId) {
        Intent chat = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + contactId));
        try {
            activity.startActivity(chat);
        } catch (ActivityNotFoundException e) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("contact", contactId));
            }
            ToastUtil.show("客服QQ：" + contactId + "（已复制）");
        }
    }
}
