// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): the session and preference store.
package com.xinqidian.adcommon.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.config.AppConstants;

/**
 * One SharedPreferences file ({@link #PREFS_NAME}) holds the app's settings and the local account
 * store of {@link com.xinqidian.adcommon.login.UserUtil}. The signed-in account's id is kept under
 * {@link #KEY_CURRENT_ACCOUNT}; its level and expiry under {@link #accountKey(String, String)} with
 * the names "level" (int) and "expire" (long, epoch ms). Nothing in the library raises a level.
 */
public class SessionUtil {
    public static final String PREFS_NAME = "adcommon_session";
    public static final String KEY_CURRENT_ACCOUNT = "adcommon.current_account";

    private static Context appContext;

    /** Takes the application context (the latest one: a test host makes a new one per test); found by itself otherwise. */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /** The application context: the one given to init, or the running application. */
    static Context context() {
        // The running application first: view models may hand init an older one (the factory is kept).
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                appContext = ((Context) app).getApplicationContext();
            }
        } catch (ReflectiveOperationException e) {
            // left as it was; reported below when null
        }
        if (appContext == null) {
            throw new IllegalStateException("SessionUtil: no application context yet");
        }
        return appContext;
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, read with the type of the default; the default when nothing is stored. */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        Object value = sp.getAll().get(key);
        return value != null ? value : defaultValue;
    }

    /** Stores a String, Boolean, Integer, Long or Float (other objects as their text); null removes. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /** The id of the signed-in account, or "" when nobody is signed in. */
    public static String currentAccount() {
        return prefs().getString(KEY_CURRENT_ACCOUNT, "");
    }

    /** The preference key of one field of one local account. */
    public static String accountKey(String account, String field) {
        return "adcommon.account." + account + "." + field;
    }

    public static boolean isLogin() {
        return !currentAccount().isEmpty();
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Signed in, and the account's stored level is a member level (1 gold, 2 silver, 3 diamond,
     * 4 lifetime, 5 time-limited) that has not expired (level 4 does not expire).
     */
    public static boolean isVip() {
        String account = currentAccount();
        if (account.isEmpty()) {
            return false;
        }
        SharedPreferences sp = prefs();
        int level = sp.getInt(accountKey(account, "level"), 0);
        if (level < 1 || level > 5) {
            return false;
        }
        return level == 4 || sp.getLong(accountKey(account, "expire"), 0L) > System.currentTimeMillis();
    }

    /** Signs the account in (local session only) and tells the screens the login state changed. */
    public static void login(String account) {
        prefs().edit().putString(KEY_CURRENT_ACCOUNT, account).apply();
        LiveDataBus.get().with(LiveDataBus.KEY_LOGIN_STATE, Boolean.class).postValue(true);
    }

    /** Ends the session (the account itself stays stored) and tells the screens. */
    public static void logout() {
        prefs().edit().remove(KEY_CURRENT_ACCOUNT).apply();
        LiveDataBus.get().with(LiveDataBus.KEY_LOGIN_STATE, Boolean.class).postValue(false);
    }

    /** Turns the app's ads off (ads are never shown by this library anyway); grants nothing else. */
    public static void closeAd() {
        put(AppConstants.AD_ENABLED_KEY, false);
    }
}
