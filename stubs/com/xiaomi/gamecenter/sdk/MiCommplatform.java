// Stand-in for the Xiaomi game-center SDK (com.xiaomi.gamecenter.sdk, not on Maven Central): sign-in against a local account store, no network.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Signs in with an account kept on this device: each account name (or, without one, the device
 * itself) gets a uid the first time and keeps it; every sign-in opens a new session. The result
 * arrives on the main thread after miLogin returns, with the SDK's success code.
 */
public class MiCommplatform {
    /** Result code of a successful sign-in. */
    private static final int LOGIN_SUCCESS = -3007;
    private static final String PREFS = "mi_account_store";

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private volatile MiAccountInfo account;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /**
     * @param loginType 0 app account, 1 Xiaomi account, 2 app account on the pay page
     * @param channel   where the sign-in comes from ("app", "mi_sdk")
     * @param accountName the app account (phone number); null or empty signs in the device's account
     */
    public void miLogin(Activity activity, final OnLoginProcessListener listener, int loginType, String channel, String accountName) {
        final MiAccountInfo info = signIn(activity.getApplicationContext(), accountName);
        account = info;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.finishLoginProcess(LOGIN_SUCCESS, info);
                }
            }
        });
    }

    /**
     * The account of the last sign-in in this process, or null if none happened.
     */
    public MiAccountInfo getAccount() {
        return account;
    }

    private synchronized MiAccountInfo signIn(Context context, String accountName) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = "uid_" + (accountName == null ? "" : accountName);
        String uid = prefs.getString(key, null);
        if (uid == null) {
            uid = String.valueOf(1_000_000_000L + (random.nextLong() & Long.MAX_VALUE) % 9_000_000_000L);
            prefs.edit().putString(key, uid).apply();
        }
        return new MiAccountInfo(uid, UUID.randomUUID().toString().replace("-", ""), "union_" + uid);
    }
}
