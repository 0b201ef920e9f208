package com.peldevik.audioclip.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.peldevik.audioclip.R;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.RouteRecorder;
import com.veltevia.audioclip.view.WheelPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** The noise screen (PCM decode, mp3 encode) and the silent-clip screen. */
@RunWith(RobolectricTestRunner.class)
public class NoiseAndSilenceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void outputFolder() {
        // Both screens write straight into the app's output folder, which earlier exports create.
        new File(StoragePaths.outputDir).mkdirs();
    }

    @After
    public void stopRecordingRoutes() {
        RouteRecorder.stop();
    }

    /** A drag on the wheel by the given number of rows (upward drags move to later items). */
    private static void spin(WheelPicker picker, int rows) {
        for (int i = 0; i < rows; i++) {
            picker.scrollBy(0, -picker.getHeight() / 3);
        }
    }

    @Test
    public void silentClipHasThePickedLength() {
        RouteRecorder.start();
        int closers = TestSupport.busObservers("updateSuceess");
        ActivityController<KongBaiActivity> controller = Robolectric.buildActivity(KongBaiActivity.class).setup();
        KongBaiActivity activity = controller.get();

        spin(activity.findViewById(R.id.minute_picker), 3);
        activity.findViewById(R.id.create_view).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing(), 60000);

        // On success the clip goes to the audition screen under "chosePath".
        assertEquals("/veltevia/AuditionActivity", RouteRecorder.last().getPath());
        File clip = new File(RouteRecorder.last().getExtras().getString("chosePath"));
        assertEquals(3.0, TestSupport.duration(clip), 0.1);
        assertTrue(TestSupport.maxVolume(clip, -1, 0, 3) < -60);
        controller.destroy();
        assertEquals(closers, TestSupport.busObservers("updateSuceess"));
    }

    @Test
    public void noiseScreenDecodesToPcmAndEncodesBackToMp3() {
        File input = TestSupport.tone(new File(folder.getRoot(), "my voice.wav"), 2, 440, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YinPingJiangZaoActivity.class)
                .putExtra("chosePath", input.getAbsolutePath());
        YinPingJiangZaoActivity activity = Robolectric.buildActivity(YinPingJiangZaoActivity.class, intent).setup().get();

        // Encoding waits for a finished decode: taps before it and while it runs start nothing.
        activity.findViewById(R.id.ssss).performClick();
        activity.findViewById(R.id.ping).performClick();
        activity.findViewById(R.id.ssss).performClick();
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("executeOutput--->").size() == 1, 60000);
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end, 3000);
        assertEquals(1, ShadowLog.getLogsForTag("executeOutput--->").size());
        assertTrue(ShadowLog.getLogsForTag("executeOutput--->").get(0).msg.endsWith("--"));
        // 8 kHz mono 16-bit: 16000 bytes a second.
        File pcm = new File(StoragePaths.outputDir, "降噪音频.pcm");
        assertEquals(32000, pcm.length(), 400);

        activity.findViewById(R.id.ssss).performClick();
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("executeOutput--->").size() == 2, 60000);
        File mp3 = new File(StoragePaths.outputDir, "降噪音频.mp3");
        assertEquals("[mp3]", TestSupport.streams(mp3, "a", "codec_name").toString());
        assertEquals("[1]", TestSupport.streams(mp3, "a", "channels").toString());
        // An 8 kHz mp3 adds a frame or two of padding.
        assertEquals(2.0, TestSupport.duration(mp3), 0.2);
    }
}
