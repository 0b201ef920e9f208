/*
 * Each method builds an ARouter postcard for a path, attaches up to two typed extras in argument
 * order and calls navigation(). Object extras use withObject and so depend on the registered
 * serialization service to become text. The alias methods delegate to the typed forms, and both
 * login calls go to LOGIN_PATH with no extras.
 */
package com.veltevia.audioclip.util;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a route through ARouter, with the extras each caller passes. Objects travel as JSON through
 * the app's SerializationService. The overloaded navigate forms and the login shortcuts are the
 * names the other version of the program uses for the same calls.
 */
public class RouteNavigator {
    /**
     * The route must equal the path the login screen registers with ARouter; a mismatch means no
     * screen opens.
     */
    public static final String LOGIN_PATH = "/veltevia/xiaoMiLoginActivity";

    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static void navigateWithString(String path, String key, String value) {
        ARouter.getInstance().build(path).withString(key, value).navigation();
    }

    public static void navigateWithObject(String path, String key, Object value) {
        // The value is turned into JSON here, so the target must read it back as the same type.
        ARouter.getInstance().build(path).withObject(key, value).navigation();
    }

    public static void navigateWithBoolean(String path, String key, boolean value) {
        ARouter.getInstance().build(path).withBoolean(key, value).navigation();
    }

    /**
     * If key1 equals key2, the extras keep only value2 because the later put replaces the earlier
     * one.
     */
    public static void navigateWithTwoBooleans(String path, String key1, boolean value1, String key2, boolean value2) {
        ARouter.getInstance().build(path).withBoolean(key1, value1).withBoolean(key2, value2).navigation();
    }

    public static void navigateWithStringAndBoolean(String path, String key1, String value1, String key2, boolean value2) {
        ARouter.getInstance().build(path).withString(key1, value1).withBoolean(key2, value2).navigation();
    }

    public static void navigateWithBooleanAndObject(String path, String key1, boolean value1, String key2, Object value2) {
        ARouter.getInstance().build(path).withBoolean(key1, value1).withObject(key2, value2).navigation();
    }

    public static void navigateWithObjectAndInt(String path, String key1, Object value1, String key2, int value2) {
        ARouter.getInstance().build(path).withObject(key1, value1).withInt(key2, value2).navigation();
    }

    /**
     * Overloads are chosen by the third argument's static type. navigate(p, k, true) takes this
     * form, while navigate(p, k, "x") or a null literal takes the String form.
     */
    public static void navigate(String path, String key, boolean value) {
        navigateWithBoolean(path, key, value);
    }

    public static void navigate(String path, String key1, boolean value1, String key2, boolean value2) {
        navigateWithTwoBooleans(path, key1, value1, key2, value2);
    }

    public static void navigate(String path, String key, String value) {
        navigateWithString(path, key, value);
    }

    public static void navigateWithExtra(String path, String key, String value) {
        navigateWithString(path, key, value);
    }

    /**
     * Both login methods reach the same route with no extras.
     */
    public static void toLogin() {
        navigate(LOGIN_PATH);
    }

    public static void navigateToLogin() {
        navigate(LOGIN_PATH);
    }
}
