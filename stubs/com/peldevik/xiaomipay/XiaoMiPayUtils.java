// Stand-in for the product family's Xiaomi billing module (com.peldevik.xiaomipay, not published): no billing service exists here, so every payment fails.
package com.peldevik.xiaomipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class XiaoMiPayUtils {

    public interface PayCallback {
        void onSuccess();

        void onFailure();

        void onRepeatPurchase();

        void onCancel();

        void onLoginExpired();
    }

    /**
     * Whether a Xiaomi account is signed in (through MiCommplatform) in this process.
     */
    public static boolean isLogin() {
        return MiCommplatform.getInstance().getAccount() != null;
    }

    /**
     * Always fails (onFailure, on the main thread): nothing is bought or granted.
     */
    public static void pay(Activity activity, String productId, final PayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
