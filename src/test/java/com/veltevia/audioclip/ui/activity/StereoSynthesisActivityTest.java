/*
 * Walks from the tools page to stereo synthesis and checks that the left and right picks become
 * the two channels of the output. RouteRecorder captures each navigation so the test can assert
 * paths and extras; it is started in the test and stopped after each one. choose stands in for the
 * file picker by answering onActivityResult with each side's request code. After synthesis the
 * test checks the channel count, length and each channel's level, and the route to the audition
 * screen. It also checks that destroying the screen leaves the bus observer count unchanged.
 */
package com.veltevia.audioclip.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldevik.audioclip.MainActivity;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.RouteRecorder;
import com.veltevia.audioclip.util.AudioFileUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Stereo synthesis, asked for from the tools page's stereo popup. */
@RunWith(RobolectricTestRunner.class)
public class StereoSynthesisActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopRecordingRoutes() {
        // Runs even when an assertion fails, so recording does not carry into later tests.
        RouteRecorder.stop();
    }

    /**
     * Presses a choose button (it asks for the picker in stereo-synthesis mode) and answers as the
     * picker does: RESULT_OK with the MusicInfo under "data", for the button's request code.
     */
    private static void choose(StereoSynthesisActivity activity, int button, int requestCode, File file) {
        activity.findViewById(button).performClick();
        assertEquals("/veltevia/LocalAudioActivity", RouteRecorder.last().getPath());
        // Quotes are stripped, so the check passes whether the value is stored plain or as
        // JSON-quoted text.
        assertEquals("FROM_STEREO_SYNTHESIS", RouteRecorder.last().getExtras().getString("fromPath").replace("\"", ""));
        MusicInfo info = new MusicInfo();
        info.setName(file.getName());
        info.setPath(file.getAbsolutePath());
        // Replays the picker's answer straight into the activity's onActivityResult.
        shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("data", info));
    }

    @Test
    public void firstFileGoesLeftAndSecondRight() {
        RouteRecorder.start();
        // The tools page's stereo popup asks for this screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The tts view opens the popup that holds the stereo button.
        main.findViewById(R.id.tts).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_stereo_synthesis).performClick();
        assertEquals("/veltevia/StereoSynthesisActivity", RouteRecorder.last().getPath());

        // Commas, brackets and semicolons in a name mean something in a filter graph.
        File tone = TestSupport.tone(new File(folder.getRoot(), "tone, take [1].wav"), 3, 440, 1);
        // This name carries a semicolon; ffmpeg's lavfi null source fills the file with 2 s of
        // mono silence.
        File silence = new File(folder.getRoot(), "silence;2.wav");
        TestSupport.run("ffmpeg", "-y", "-nostdin", "-loglevel", "error", "-f", "lavfi",
                "-i", "anullsrc=channel_layout=mono:sample_rate=44100", "-t", "2", silence.getAbsolutePath());
        int closers = TestSupport.busObservers("updateSuceess");
        ActivityController<StereoSynthesisActivity> controller = Robolectric.buildActivity(StereoSynthesisActivity.class).setup();
        StereoSynthesisActivity activity = controller.get();

        // 0x101 is 257, used for the left side; 0x102 is 258, used for the right.
        choose(activity, R.id.choose_left_button, 0x101, tone);
        choose(activity, R.id.choose_right_button, 0x102, silence);
        // The label shows the file name exactly as picked, commas and brackets included.
        assertEquals("tone, take [1].wav", ((TextView) activity.findViewById(R.id.left_name_text)).getText().toString());
        activity.findViewById(R.id.synthesis_button).performClick();
        Dialog working = ShadowDialog.getLatestDialog();
        // Here the screen stays open, so the working dialog closing marks the end of synthesis.
        TestSupport.waitFor(() -> !working.isShowing(), 60000);

        // getAudioOutputFile, given both inputs in left-right order, gives the path the screen
        // wrote to.
        File output = new File(AudioFileUtil.getAudioOutputFile(AudioFileUtil.AudioTaskType.STEREO_SYNTHESIS, false,
                tone.getAbsolutePath(), silence.getAbsolutePath()));
        assertEquals("[2]", TestSupport.streams(output, "a", "channels").toString());
        // The 3 s tone and the 2 s silence yield 2 s, the shorter input's length.
        assertEquals(2.0, TestSupport.duration(output), 0.05);
        // Channel 0 carries the tone above -20 dB and channel 1 the silence below -60 dB, over the
        // whole 0 to 2 s.
        assertTrue(TestSupport.maxVolume(output, 0, 0, 2) > -20);
        assertTrue(TestSupport.maxVolume(output, 1, 0, 2) < -60);
        // Then the output is sent to the audition screen.
        assertEquals("/veltevia/AuditionActivity", RouteRecorder.last().getPath());
        assertEquals(output.getAbsolutePath(), RouteRecorder.last().getExtras().getString("chosePath"));
        controller.destroy();
        assertEquals(closers, TestSupport.busObservers("updateSuceess"));
    }
}
