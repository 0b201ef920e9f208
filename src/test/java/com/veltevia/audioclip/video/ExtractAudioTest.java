/*
 * Checks audio extraction from the video list: one pick through the format sheet to the audition
 * route, names with spaces, a batch to WAV, and the membership gate on batches. Videos are made in
 * a temporary folder and registered in the fake media store, and the list is used once its adapter
 * holds every one. Outputs are found through the chosePath extra of the recorded audition route,
 * or through AudioFileUtil's extraction path for a video name, and then probed for codec and
 * length. Its static helpers (open, pick, extractionOf, signIn and LOGIN) are also used by the
 * other video tests.
 */
package com.veltevia.audioclip.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.peldevik.audioclip.ui.activity.AllVideoActivity;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.MediaStoreFake;
import com.veltevia.audioclip.RouteRecorder;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.dialog.VipLimitDialog;
import com.veltevia.audioclip.util.AudioFileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** Extracting the audio of videos on the video list (the route's AllVideoActivity, opened without extras). */
@RunWith(RobolectricTestRunner.class)
public class ExtractAudioTest {
    /**
     * Route that the screens record when a signed-out user must log in first.
     */
    static final String LOGIN = "/veltevia/xiaoMiLoginActivity";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        RouteRecorder.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        RouteRecorder.stop();
    }

    @Test
    public void extractsOneVideoInThePickedFormatThenOpensTheAudition() {
        AllVideoActivity screen = open(new Intent(), TestSupport.video(new File(tmp.getRoot(), "clip.mp4"), 2));
        pick(screen, 0);
        screen.findViewById(R.id.confirm_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Choosing m4a must give AAC audio in a file ending .m4a.
        sheet.findViewById(R.id.layout_m4a).performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();

        // Extraction runs asynchronously; the audition route being recorded marks the end, within
        // 30 s.
        TestSupport.waitFor(() -> RouteRecorder.last("/veltevia/AuditionActivity") != null, 30000);
        File out = new File(RouteRecorder.last("/veltevia/AuditionActivity").getExtras().getString("chosePath"));
        assertTrue(out.getName(), out.getName().startsWith("clip@") && out.getName().endsWith(".m4a"));
        assertEquals(Collections.singletonList("aac"), TestSupport.streams(out, "a", "codec_name"));
        // No video stream: only the audio was kept.
        assertTrue(TestSupport.streams(out, "v", "codec_name").isEmpty());
        assertEquals(2.0, TestSupport.duration(out), 0.2);
    }

    @Test
    public void aVideoPathWithSpacesInItsFolderAndNameIsExtracted() {
        File video = TestSupport.video(new File(tmp.getRoot(), "my videos/my holiday clip.mp4"), 1);
        AllVideoActivity screen = open(new Intent(), video);
        pick(screen, 0);
        screen.findViewById(R.id.confirm_button).performClick();
        // mp3, the sheet's default format
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        TestSupport.waitFor(() -> RouteRecorder.last("/veltevia/AuditionActivity") != null, 30000);
        File out = new File(RouteRecorder.last("/veltevia/AuditionActivity").getExtras().getString("chosePath"));
        // The part before '@' is the video name without spaces or extension.
        assertEquals("myholidayclip", out.getName().substring(0, out.getName().indexOf('@')));
        assertEquals(Collections.singletonList("mp3"), TestSupport.streams(out, "a", "codec_name"));
        assertEquals(1.0, TestSupport.duration(out), 0.2);
        // The screen renames the video itself to the name without spaces.
        assertTrue(new File(tmp.getRoot(), "my videos/myholidayclip.mp4").isFile());
    }

    @Test
    public void batchExtractionGivesEveryVideoItsAudioFile() {
        // Batch extraction is gated on membership, so the user signs in as a member.
        signIn(true);
        File first = TestSupport.video(new File(tmp.getRoot(), "batch one.mp4"), 1);
        File second = TestSupport.video(new File(tmp.getRoot(), "batchtwo.mp4"), 2);
        // The first name has a space, so its output is looked up under batchone.mp4.
        AllVideoActivity screen = open(new Intent(), first, second);
        pick(screen, 0);
        pick(screen, 1);
        screen.findViewById(R.id.confirm_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.layout_wav).performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();

        // The batch finishes the list screen once its files are written.
        TestSupport.waitFor(screen::isFinishing, 60000);
        File one = new File(extractionOf("batchone.mp4") + ".wav");
        File two = new File(extractionOf("batchtwo.mp4") + ".wav");
        // WAV output carries 16-bit little-endian PCM.
        assertEquals(Collections.singletonList("pcm_s16le"), TestSupport.streams(one, "a", "codec_name"));
        assertEquals(1.0, TestSupport.duration(one), 0.2);
        // Each file keeps its own video's length: 1 s and 2 s.
        assertEquals(2.0, TestSupport.duration(two), 0.2);
    }

    @Test
    public void batchExtractionIsForSignedInMembers() {
        AllVideoActivity screen = open(new Intent(),
                TestSupport.video(new File(tmp.getRoot(), "g1.mp4"), 1), TestSupport.video(new File(tmp.getRoot(), "g2.mp4"), 1));
        pick(screen, 0);
        pick(screen, 1);

        // Not signed in: the login screen is asked for, no format sheet.
        screen.findViewById(R.id.confirm_button).performClick();
        assertNotNull(RouteRecorder.last(LOGIN));
        assertNull(ShadowDialog.getLatestDialog());

        // Signed in, not a member: the member-limit dialog.
        signIn(false);
        screen.findViewById(R.id.confirm_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipLimitDialog);
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("批量转换只有会员才能享受哦"));
        // No MP3, the sheet's default format, was written for the first video.
        assertFalse(new File(extractionOf("g1.mp4") + ".mp3").exists());
    }

    static AllVideoActivity open(Intent intent, File... videos) {
        MediaStoreFake.register(Arrays.asList(videos), Collections.<File>emptyList());
        AllVideoActivity screen = Robolectric.buildActivity(AllVideoActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits up to 10 s until the list's adapter holds exactly one item per video.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == videos.length, 10000);
        return screen;
    }

    /** Taps the row of the list at the position. */
    static void pick(AllVideoActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // A row may not be bound right after the scan, so the wait is for its view holder.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String extractionOf(String videoName) {
        // Path without extension; callers append the suffix of the chosen format.
        return AudioFileUtil.buildOutputPath(AudioFileUtil.AudioTaskType.AUDIO_EXTRACTION_V2, false, videoName);
    }

    /** Signs "tester" in through the session store, as a member (level 1, not expired) or not. */
    static void signIn(boolean member) {
        // Writes the current account name plus that account's level and expiry, set one day (86
        // 400 000 ms) ahead; commit writes before the screens read the store.
        RuntimeEnvironment.getApplication().getSharedPreferences("adcommon_session", 0).edit()
                .putString("adcommon.current_account", "tester")
                .putInt("adcommon.account.tester.level", member ? 1 : 0)
                .putLong("adcommon.account.tester.expire", System.currentTimeMillis() + 86400000L)
                .commit();
    }
}
