/*
 * Checks the launch path under Robolectric. The splash activity, once its delay has run off the
 * main looper, must have started MainActivity and be finishing. The activity built from that same
 * intent must then show the tool entries. The steps match StartProgram.openMainScreen, but this
 * test keeps the splash so it can assert on it.
 */
package com.veltevia.audioclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensTheMainScreenWithTheToolEntries() {
        MySplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        // Runs the main-looper tasks due within SPLASH_MILLIS, so a launch that waits on that
        // delay has happened before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MySplashActivity.SPLASH_MILLIS));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets the tasks the main screen posted during setup run before its texts are collected.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = TestSupport.texts(main.getWindow().getDecorView());
        // containsAll ignores order and extra texts. The whole list is the failure message, so a
        // miss shows everything on screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("Tools", "VIP", "Cut", "Merge", "Mix", "Speed")));
    }
}
