// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): short toasts.
package com.xinqidian.adcommon.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    /** Shows the text as a short toast, on the main thread whatever thread calls. */
    public static void show(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(SessionUtil.context(), message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SessionUtil.context(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
