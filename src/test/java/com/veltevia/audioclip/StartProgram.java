package com.veltevia.audioclip;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.peldevik.audioclip.MainActivity;
import com.peldevik.audioclip.MySplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The program's start on its host here (Robolectric): opens the launcher, follows it to the main
 * screen and prints what that screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Test
    public void start() {
        MainActivity main = openMainScreen();
        System.out.println("Main screen shows:");
        for (String text : TestSupport.texts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }

    /** Launcher, its delay, then the activity it starts. */
    public static MainActivity openMainScreen() {
        Robolectric.buildActivity(MySplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MySplashActivity.SPLASH_MILLIS));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }
}
