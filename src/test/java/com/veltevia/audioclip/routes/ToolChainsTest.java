/*
 * Runs each tool end to end under Robolectric, starting from the launcher's main screen. The path
 * goes through a tools-page entry or the stereo popup, the file picker, the tool screen and its
 * run, and ends at the output file. Every hop follows the Intent the router started through
 * Routes.follow, so a wrong route or a lost extra fails at that step. Inputs are tones in a
 * temporary folder, registered as device media through MediaStoreFake, with their lengths taught
 * to the shadow player and metadata reader. Outputs land in StoragePaths.outputDir, and tests
 * check their duration, codec or channel count, mostly through the path handed to the audition
 * screen.
 */
package com.veltevia.audioclip.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldevik.audioclip.MainActivity;
import com.peldevik.audioclip.ui.activity.AllVideoActivity;
import com.veltevia.audioclip.MediaStoreFake;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.RouteRecorder;
import com.veltevia.audioclip.Routes;
import com.veltevia.audioclip.StartProgram;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.ui.activity.AuditionActivity;
import com.veltevia.audioclip.ui.activity.CutAudioActivity;
import com.veltevia.audioclip.ui.activity.DanruDanchuActivity;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity;
import com.veltevia.audioclip.ui.activity.MergeActivity;
import com.veltevia.audioclip.ui.activity.MyAudioActivity;
import com.veltevia.audioclip.ui.activity.StereoSynthesisActivity;
import com.veltevia.audioclip.ui.activity.VariableSpeedActivity;
import com.veltevia.audioclip.util.AudioFileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

/**
 * Each tool family as the user reaches it: the launcher's main screen, the tools page entry, the
 * picker, the tool, its run, and the audition screen on the real output; every step follows the
 * activity the router started.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolChainsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The launcher screen each test starts from; press and popup look up their views in it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Reset before the main screen opens, so its observers register on the fresh bus.
        TestSupport.freshBus();
        RouteRecorder.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The output folder must exist before tools write to it; mkdirs returns false, without
        // error, when it already exists.
        new File(StoragePaths.outputDir).mkdirs();
        // Opened last, after the permissions and the folder are in place, so its startup finds
        // both.
        main = StartProgram.openMainScreen();
    }

    @After
    public void tearDown() {
        RouteRecorder.stop();
    }

    @Test
    public void cut() {
        // A 6 s mono tone; cutting from 1 s to 4 s leaves 3 s.
        File song = tone("chaincut.wav", 6, 1);
        LocalAudioActivity picker = toolPicker("Cut", song);
        pick(picker, "chaincut.wav");
        // Follows the route the confirmed pick started and opens the cut screen from its Intent.
        CutAudioActivity cut = Routes.follow(CutAudioActivity.class);
        pickTime(cut, R.id.start_select_view, 1);
        pickTime(cut, R.id.end_select_view, 4);
        cut.findViewById(R.id.cut_button).performClick();
        // The cut screen finishes when its run ends; the timeout of 30000 bounds the wait.
        TestSupport.waitFor(cut::isFinishing, 30000);
        // Expects 4 − 1 = 3 s, within 0.1 s.
        assertEquals(3.0, TestSupport.duration(audition()), 0.1);
    }

    @Test
    public void mergeAndMix() {
        File first = tone("chainone.wav", 3, 1);
        File second = tone("chaintwo.wav", 2, 1);
        String[] entries = {"Merge", "Mix"};
        // Merge joins the 3 s and 2 s tones end to end, 3 + 2 = 5 s; Mix overlays them, so the
        // result is the longer 3 s.
        double[] lengths = {5.0, 3.0};
        for (int i = 0; i < entries.length; i++) {
            // Each pass starts again from the main screen with the same two files registered.
            LocalAudioActivity picker = toolPicker(entries[i], first, second);
            RecyclerView rows = list(picker);
            // Both rows are tapped in one list before confirming, the two-pick form these tools
            // need.
            tap(row(rows, "chainone.wav"));
            tap(row(rows, "chaintwo.wav"));
            confirm(picker);
            MergeActivity merge = Routes.follow(MergeActivity.class);
            merge.findViewById(R.id.start_button).performClick();
            TestSupport.waitFor(merge::isFinishing, 60000);
            // The entry's name is the assertion message, so a failure names the tool.
            assertEquals(entries[i], lengths[i], TestSupport.duration(audition()), 0.1);
        }
    }

    @Test
    public void speed() {
        // Writes an account name into the "adcommon_session" preferences before the tool opens;
        // commit writes it synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences("adcommon_session", 0).edit()
                .putString("adcommon.current_account", "tester").commit();
        LocalAudioActivity picker = toolPicker("Speed", tone("chainspeed.wav", 4, 1));
        pick(picker, "chainspeed.wav");
        VariableSpeedActivity speed = Routes.follow(VariableSpeedActivity.class);
        // Ten presses take the 4 s input to a 2 s output, which is double speed.
        for (int i = 0; i < 10; i++) {
            speed.findViewById(R.id.speed_increase_button).performClick();
        }
        speed.findViewById(R.id.export_button).performClick();
        // Exporting first asks for a name in a dialog.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("chainfast");
        name.findViewById(R.id.btn_confirm).performClick();
        // The latest dialog after confirming the name is the progress one, and it closing marks
        // the end of the export.
        Dialog working = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !working.isShowing(), 60000);
        // The typed name gets a .wav extension in the output folder; 4 s at double speed gives 2
        // s.
        assertEquals(2.0, TestSupport.duration(new File(StoragePaths.outputDir, "chainfast.wav")), 0.1);
    }

    @Test
    public void fadeOutFromTheStereoPopup() {
        File song = tone("chainfade.wav", 4, 1);
        // Registered here directly, because the popup path does not go through toolPicker.
        MediaStoreFake.register(List.of(), List.of(song));
        // The popup's fade-out button leads to the picker, which the next line follows.
        popup(R.id.btn_danchu);
        LocalAudioActivity picker = Routes.follow(LocalAudioActivity.class);
        pick(picker, "chainfade.wav");
        DanruDanchuActivity fade = Routes.follow(DanruDanchuActivity.class);
        // Sets the fade length to 1 s on the fade screen's time row.
        pickTime(fade, R.id.select_time_view, 1);
        fade.findViewById(R.id.convert_button).performClick();
        TestSupport.waitFor(fade::isFinishing, 60000);
        // The picker that led here must close too once the fade is done.
        TestSupport.waitFor(picker::isFinishing, 5000);
        // The output path is worked out from the source path with the fade-out task type, because
        // this test reads no path from an audition route.
        File out = new File(AudioFileUtil.buildOutputPathWithMode(AudioFileUtil.AudioTaskType.DAN_CHU, true, false, song.getAbsolutePath()));
        // Fading keeps the 4 s length.
        assertEquals(4.0, TestSupport.duration(out), 0.1);
    }

    @Test
    public void stereoSynthesis() {
        // Two mono 2 s tones, one for each channel.
        MediaStoreFake.register(List.of(), List.of(tone("chainleft.wav", 2, 1), tone("chainright.wav", 2, 1)));
        popup(R.id.btn_stereo_synthesis);
        StereoSynthesisActivity synthesis = Routes.follow(StereoSynthesisActivity.class);
        // Each channel button starts the picker for a result, and choose hands the pick back.
        choose(synthesis, R.id.choose_left_button, "chainleft.wav");
        choose(synthesis, R.id.choose_right_button, "chainright.wav");
        synthesis.findViewById(R.id.synthesis_button).performClick();
        // Waits until the router is asked for the audition route, which shows the run has
        // finished.
        TestSupport.waitFor(() -> RouteRecorder.last("/veltevia/AuditionActivity") != null, 60000);
        // Expects exactly one audio stream with 2 channels: the two mono inputs became one stereo
        // file.
        assertEquals(List.of("2"), TestSupport.streams(audition(), "a", "channels"));
    }

    @Test
    public void formatConversion() {
        // A 2 s two-channel tone.
        LocalAudioActivity picker = toolPicker("Convert", tone("chainconvert.wav", 2, 2));
        pick(picker, "chainconvert.wav");
        // After the pick, the format sheet opens on the picker itself, and no tool screen is
        // routed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.layout_flac).performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();
        // The picker finishes when the conversion ends.
        TestSupport.waitFor(picker::isFinishing, 30000);
        // The output name is the source's base name, a fixed suffix and the chosen .flac
        // extension.
        File out = new File(StoragePaths.outputDir, "chainconvert@格式转换.flac");
        // The single audio stream must use the flac codec.
        assertEquals(List.of("flac"), TestSupport.streams(out, "a", "codec_name"));
        assertEquals(2.0, TestSupport.duration(out), 0.1);
    }

    @Test
    public void videoToAudio() {
        // The video goes in the first list, the device's videos, and no audio is registered.
        MediaStoreFake.register(List.of(TestSupport.video(new File(tmp.getRoot(), "chainvideo.mp4"), 2)), List.of());
        press("Video to audio");
        AllVideoActivity videos = Routes.follow(AllVideoActivity.class);
        RecyclerView rows = videos.findViewById(R.id.recycler_view);
        // Waits until the one registered video is listed.
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1, 10000);
        row(rows, "chainvideo.mp4").performClick();
        videos.findViewById(R.id.confirm_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // With m4a chosen, the check below expects the aac codec in the result.
        sheet.findViewById(R.id.layout_m4a).performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitFor(() -> RouteRecorder.last("/veltevia/AuditionActivity") != null, 30000);
        File out = audition();
        assertEquals(List.of("aac"), TestSupport.streams(out, "a", "codec_name"));
        // Allows 0.2 s here, where the audio-only tools allow 0.1.
        assertEquals(2.0, TestSupport.duration(out), 0.2);
    }

    @Test
    public void myAudioEditSheetToThePickerToTheTool() {
        // Written straight into the output folder, where My audio finds it; that folder is outside
        // the temporary one, hence the delete in finally.
        File mine = known(TestSupport.tone(new File(StoragePaths.outputDir, "chainmine.mp3"), 3, 440, 1), 3);
        try {
            press("My audio");
            MyAudioActivity myAudio = Routes.follow(MyAudioActivity.class);
            RecyclerView rows = myAudio.findViewById(R.id.recycler_view);
            TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, 10000);
            // Opens the row's edit sheet through the row's own edit view, not the row itself.
            row(rows, "chainmine.mp3").findViewById(R.id.tv_my_audio_edit).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            // The sheet's first option leads through the picker to the cutter.
            sheet.findViewById(R.id.layout_first_type).performClick();
            sheet.findViewById(R.id.tv_confirm).performClick();
            // The picker opens with the file already chosen.
            LocalAudioActivity picker = Routes.follow(LocalAudioActivity.class);
            confirm(picker);
            CutAudioActivity cut = Routes.follow(CutAudioActivity.class);
            // The cut screen shows the file chosen in My audio, so the MusicInfo survived both
            // routes.
            assertEquals("chainmine.mp3", ((TextView) cut.findViewById(R.id.name_text)).getText().toString());
            // Only the end is set, to 2 s; the 2 s result shows the start stays at 0.
            pickTime(cut, R.id.end_select_view, 2);
            cut.findViewById(R.id.cut_button).performClick();
            TestSupport.waitFor(cut::isFinishing, 30000);
            assertEquals(2.0, TestSupport.duration(audition()), 0.1);
        } finally {
            // Removed even when an assertion fails, because the output folder outlives the test.
            mine.delete();
        }
    }

    // ---------------------------------------------------------------- steps

    /** Lists the files as the device's audio, presses the tools page entry and follows it to the picker. */
    private LocalAudioActivity toolPicker(String entry, File... files) {
        // Registered before pressing, so the picker's scan finds these files.
        MediaStoreFake.register(List.of(), List.of(files));
        press(entry);
        // Opens the picker from the Intent that the entry's route started.
        return Routes.follow(LocalAudioActivity.class);
    }

    /** Presses the tools page entry that shows the text. */
    private void press(String text) {
        // On the tools page (the tab strip shows "My audio" too).
        View entry = TestSupport.find(main.findViewById(R.id.view_pager), text);
        ((View) entry.getParent()).performClick();
    }

    /** Opens the tools page's stereo popup and presses one of its buttons. */
    private void popup(int button) {
        // The tts view opens the stereo popup, and the shadow application reports the latest popup
        // window shown.
        main.findViewById(R.id.tts).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The button is looked up in the popup's own content view, not the activity's.
        popup.getContentView().findViewById(button).performClick();
    }

    /** Picks the file on the picker's first tab and confirms. */
    private static void pick(LocalAudioActivity picker, String name) {
        // list waits for rows first, so the tap lands on a bound row.
        tap(row(list(picker), name));
        confirm(picker);
    }

    private static void confirm(Activity picker) {
        // tap idles the main looper, so the work the confirm posts runs before the next route is
        // followed.
        tap(picker.findViewById(R.id.confirm_button));
    }

    private static void tap(View view) {
        view.performClick();
        // Runs everything posted to the main looper, such as the picker's route call or result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks for one channel's file: the picker started for a result, the pick handed back. */
    private static void choose(StereoSynthesisActivity synthesis, int button, String name) {
        synthesis.findViewById(button).performClick();
        // The click must have started an activity for a result; the shadow keeps that request.
        ShadowActivity.IntentForResult request = shadowOf(synthesis).getNextStartedActivityForResult();
        assertEquals(LocalAudioActivity.class.getName(), request.intent.getComponent().getClassName());
        // The picker is built from the request's own Intent, so it runs in the mode the synthesis
        // screen asked for.
        LocalAudioActivity picker = Routes.open(LocalAudioActivity.class, request.intent);
        pick(picker, name);
        // In this mode, confirming finishes the picker with a result.
        assertTrue(picker.isFinishing());
        // The picker's result code and Intent go back to the synthesis screen as the result of
        // that request.
        shadowOf(synthesis).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Sets the time popup the row opens to 00:seconds and confirms. */
    private static void pickTime(Activity screen, int row, int seconds) {
        screen.findViewById(row).performClick();
        // The latest dialog is the time popup. Its first wheel is set to 0 and its second to the
        // seconds, so 4 reads as 00:04.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((NumberPicker) popup.findViewById(R.id.wheel_picker)).setValue(0);
        ((NumberPicker) popup.findViewById(R.id.wheel_picker_two)).setValue(seconds);
        popup.findViewById(R.id.sure_tv).performClick();
    }

    /** Follows the tool's route to the audition screen; returns the output it plays. */
    private static File audition() {
        // The router's last start of the audition screen; its "chosePath" is the tool's output.
        Intent intent = Routes.started(AuditionActivity.class);
        File out = new File(intent.getStringExtra("chosePath"));
        // Longer than the file: the screen's setup runs the player's clock on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(out.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The screen opens on the real output, so its setup runs against that file.
        Routes.open(AuditionActivity.class, intent);
        return out;
    }

    // ---------------------------------------------------------------- files and views

    private File tone(String name, int seconds, int channels) {
        // Written under the temporary folder and given the same length for the player and the
        // reader.
        return known(TestSupport.tone(new File(tmp.getRoot(), name), seconds, 440, channels), seconds);
    }

    /** Tells the player and the metadata reader the file's length. */
    private static File known(File file, int seconds) {
        // The duration is in milliseconds with no preparation delay, so 6 s becomes 6000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        // The retriever returns durations as text, hence String.valueOf.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(seconds * 1000));
        return file;
    }

    /** The picker's first tab (the device's audio), once its scan has listed something. */
    private static RecyclerView list(LocalAudioActivity picker) {
        ViewPager pager = picker.findViewById(R.id.view_pager);
        // Item 0 of the pager is the device's audio tab, and getView returns that fragment's root
        // view.
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView list = tab.findViewById(R.id.recycler_view_audio);
        // Waits for an adapter with at least one row; a picker that lists nothing times out here.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
        return list;
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // RecyclerView creates child views only after measure and layout; an exact 1080 × 1920
        // size lays out the rows that fit that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only laid-out children are searched, so the row must fit in that first screenful.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every text in the list, to show what was there instead.
        throw new AssertionError("no row " + text + " in " + TestSupport.texts(list));
    }
}

