/*
 * Runs the fade-in and fade-out screen on real tones and checks where the output is silent or
 * loud. The helper fade opens the screen with the route's extras, sets the start time in the time
 * popup, converts, and waits for the screen to finish. It then checks that destroying the screen
 * stops the rotation animator. It returns the path AudioFileUtil builds for the chosen task type,
 * so each test reads the same file the screen wrote.
 */
package com.veltevia.audioclip.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.widget.NumberPicker;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.util.AudioFileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Fade in and fade out, started with the extras of the route /veltevia/danruDanchuActivity. */
@RunWith(RobolectricTestRunner.class)
public class DanruDanchuActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the screen on the file, picks minute:second as the start time and converts. */
    private File fade(File input, boolean danChu, int minute, int second) {
        // Robolectric's player needs an entry for each source it opens; here it is given 3000 ms
        // for every input.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(input.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DanruDanchuActivity.class)
                .putExtra("chosePath", input.getAbsolutePath())
                .putExtra("danChu", danChu)
                .putExtra("isPlay", false);
        // The controller is kept so the screen can be destroyed after the conversion.
        ActivityController<DanruDanchuActivity> controller = Robolectric.buildActivity(DanruDanchuActivity.class, intent).setup();
        DanruDanchuActivity activity = controller.get();

        activity.findViewById(R.id.select_time_view).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((NumberPicker) popup.findViewById(R.id.wheel_picker)).setValue(minute);
        ((NumberPicker) popup.findViewById(R.id.wheel_picker_two)).setValue(second);
        popup.findViewById(R.id.sure_tv).performClick();
        activity.findViewById(R.id.convert_button).performClick();
        TestSupport.waitFor(activity::isFinishing, 60000);
        // The spinning disc stops with the screen.
        ObjectAnimator disc = ReflectionHelpers.getField(activity, "rotateAnimator");
        assertTrue(disc.isStarted());
        controller.destroy();
        assertFalse(disc.isStarted());

        // danChu true selects the fade-out task type and false selects fade-in, matching the extra
        // the screen was opened with.
        return new File(AudioFileUtil.buildOutputPathWithMode(danChu ? AudioFileUtil.AudioTaskType.DAN_CHU
                : AudioFileUtil.AudioTaskType.DAN_RU, true, false, input.getAbsolutePath()));
    }

    @Test
    public void fadeInStartsAtThePickedTime() {
        File output = fade(TestSupport.tone(new File(folder.getRoot(), "fade in.wav"), 4, 440, 1), false, 0, 2);

        assertEquals(4.0, TestSupport.duration(output), 0.05);
        // Silent up to the picked 00:02, then fading in over one second to full level.
        assertTrue(TestSupport.maxVolume(output, -1, 0, 1.9) < -60);
        assertTrue(TestSupport.maxVolume(output, -1, 3.2, 0.8) > -20);
    }

    @Test
    public void fadeOutStartsAtThePickedTime() {
        File output = fade(TestSupport.tone(new File(folder.getRoot(), "out.wav"), 40, 440, 1), true, 0, 5);

        assertEquals(40.0, TestSupport.duration(output), 0.05);
        // Full level up to the picked 00:05; the fade (31 s) has ended by 36 s.
        assertTrue(TestSupport.maxVolume(output, -1, 0, 4.9) > -20);
        // The fade starts at 5 s and runs 31 s, ending at 36 s; the window from 36.2 to 39.7 s
        // stays inside the 40 s file.
        assertTrue(TestSupport.maxVolume(output, -1, 36.2, 3.5) < -60);
    }
}
