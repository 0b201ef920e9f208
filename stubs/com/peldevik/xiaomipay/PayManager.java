// Stand-in for the product family's Xiaomi billing module (com.peldevik.xiaomipay, not published): no billing service exists here, so nothing is ever bought.
package com.peldevik.xiaomipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayManager {

    public interface PayCallback {
        void onNotSubscribed();

        void onSubscribed();

        void onServiceError();

        void onNeedAlipay();

        void onFinish();
    }

    /**
     * Whether the app runs inside Xiaomi's billing environment. It never does here.
     */
    public static boolean isXiaomiEnv() {
        return false;
    }

    /**
     * Xiaomi billing cannot take the order here, so the answer, on the main thread, is always that
     * the payment has to go another way (onNeedAlipay). Nothing is bought or granted.
     */
    public static void pay(Activity activity, String productId, final PayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onNeedAlipay();
                }
            }
        });
    }
}
