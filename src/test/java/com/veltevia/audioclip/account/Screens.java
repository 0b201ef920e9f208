package com.veltevia.audioclip.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.xinqidian.adcommon.util.SessionUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the account tests share: starting a screen, typing, tapping, and the SMS code "sent". */
final class Screens {
    private Screens() {
    }

    static <A extends Activity> A start(Class<A> screen) {
        return start(new Intent(RuntimeEnvironment.getApplication(), screen), screen);
    }

    static <A extends Activity> A start(Intent intent, Class<A> screen) {
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code UserUtil "sent" to the phone (the stand-in stores it instead of texting it). */
    static String smsCode(String phone) {
        return (String) SessionUtil.get("adcommon.sms." + phone, "");
    }

    /** The next screen the program started, or null. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
