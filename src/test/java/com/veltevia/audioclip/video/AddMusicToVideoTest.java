/*
 * Drives the add-music-to-video flow under Robolectric and checks the real files it writes with
 * ffmpeg probes. Each test starts recording routes and grants storage permissions. It builds a
 * two-second video whose own sound is 440 Hz and a four-second 3000 Hz tune, registers the tune's
 * length with the shadow media player, and makes sure the output folder exists. Tests either
 * follow routes from the main screen or open a synthesis screen directly with a chosePath extra.
 * They deliver the music path on the choseMusic bus channel, press synthesize and wait for the
 * screen to finish. Results are found by file-name prefix in the output folder, and the free-use
 * counter is read from the adcommon_session preferences.
 */
package com.veltevia.audioclip.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.Postcard;
import com.peldevik.audioclip.MainActivity;
import com.peldevik.audioclip.ui.activity.AllVideoActivity;
import com.peldevik.audioclip.ui.activity.AudioVideoSynthesisActivity;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.MediaStoreFake;
import com.veltevia.audioclip.RouteRecorder;
import com.veltevia.audioclip.Routes;
import com.veltevia.audioclip.StartProgram;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.dialog.VipLimitDialog;
import com.veltevia.audioclip.picker.LocalAudioActivityTest;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity;
import com.xinqidian.adcommon.bus.LiveDataBus;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Adding music to a video: the route's AudioVideoSynthesisActivity, from the tools page tile through the video list in synthesis mode. */
@RunWith(RobolectricTestRunner.class)
public class AddMusicToVideoTest {
    /**
     * Preference key of the free-use counter; freeUses reads it with a default of 3 when the key
     * is absent.
     */
    private static final String FREE_USES = "free_use_count";

    /**
     * Fresh folder per test holding the generated video and music; the output folder checked by
     * outputs() is a separate path.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File video;
    private File music;

    @Before
    public void setUp() {
        // Recording must be on before any screen navigates, because the route checks read
        // RouteRecorder.last; tearDown turns it off again.
        RouteRecorder.start();
        // Both storage permissions are granted before any screen opens, so the screens find them
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The video's own sound is 440 Hz, the music 3000 Hz.
        video = TestSupport.video(new File(tmp.getRoot(), "movie.mp4"), 2);
        // The video lasts two seconds (its outputs are checked at 2.0 s) and the tune four, which
        // the 4000 ms registered below matches.
        music = TestSupport.tone(new File(tmp.getRoot(), "tune.mp3"), 4, 3000, 2);
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; 4000 ms
        // duration with a zero preparation delay matches the four-second tune.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // The screen writes into the output folder without creating it (as on a device where the
        // app has already saved something).
        new File(StoragePaths.outputDir).mkdirs();
    }

    @After
    public void tearDown() {
        RouteRecorder.stop();
    }

    @Test
    public void fromTheToolsPageAddsPickedMusicToTheVideoMutingItsOwnSound() {
        // Signed in but not a member, so this synthesis spends a free use: the counter goes from
        // the default 3 to 2.
        ExtractAudioTest.signIn(false);
        TestSupport.freshBus();
        // At first only the video is in the fake media store; the music is added just before the
        // picker is built.
        MediaStoreFake.register(Collections.singletonList(video), Collections.<File>emptyList());
        // The tools page's "Add music" tile opens the video list in synthesis mode.
        MainActivity main = StartProgram.openMainScreen();
        ((View) TestSupport.find(main.findViewById(R.id.view_pager), "Add music").getParent()).performClick();
        AllVideoActivity list = Routes.follow(AllVideoActivity.class);
        // Picking row 0 and confirming routes to the synthesis screen with that video.
        ExtractAudioTest.pick(list, 0);
        list.findViewById(R.id.confirm_button).performClick();
        AudioVideoSynthesisActivity screen = Routes.follow(AudioVideoSynthesisActivity.class);

        // The music row opens the picker in music mode; its pick comes back on the bus.
        screen.findViewById(R.id.choose_music_view).performClick();
        // The picker is built by hand below from this recorded postcard's extras, so it opens with
        // the same isChoseMusic flag that the assert checks.
        Postcard picker = RouteRecorder.last("/veltevia/LocalAudioActivity");
        assertTrue(picker.getExtras().getBoolean("isChoseMusic"));
        // Registering the tune now gives the picker's list exactly one audio row, which
        // waitForRows below waits for.
        MediaStoreFake.register(Collections.singletonList(video), Collections.singletonList(music));
        LocalAudioActivity pickerScreen = Robolectric.buildActivity(LocalAudioActivity.class,
                new Intent().putExtras(picker.getExtras())).setup().get();
        // Waits until a shown list holding exactly one item has bound that row.
        RecyclerView rows = VideoListsTest.waitForRows(pickerScreen.getWindow().getDecorView(), 1);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        pickerScreen.findViewById(R.id.confirm_button).performClick();
        // The pick reaches the synthesis screen asynchronously; the tune's file name appearing in
        // its view tree, within five seconds, marks its arrival.
        TestSupport.waitFor(() -> TestSupport.texts(screen.getWindow().getDecorView()).contains("tune.mp3"), 5000);

        // Muting the original sound is what the low-frequency volume check below measures.
        screen.findViewById(R.id.mute_original_check).performClick();
        screen.findViewById(R.id.synthesis_button).performClick();
        // Synthesis ends by finishing the screen; up to a minute is allowed for the real encode.
        TestSupport.waitFor(screen::isFinishing, 60000);

        // output() demands exactly one file with this prefix in the output folder.
        File out = output("movie@音视频合成");
        assertEquals(Collections.singletonList("h264"), TestSupport.streams(out, "v", "codec_name"));
        assertEquals(Collections.singletonList("aac"), TestSupport.streams(out, "a", "codec_name"));
        // Two seconds within 0.2 s: the result keeps the video's length, not the four-second
        // tune's.
        assertEquals(2.0, TestSupport.duration(out), 0.2);
        // Below -60 dB under 800 Hz means the 440 Hz original track is gone, while the 3000 Hz
        // music is filtered out of the measure.
        assertTrue(lowVolume(out) < -60);
        // Exactly one free use spent from the default three.
        assertEquals(2, freeUses());
    }

    @Test
    public void keepsTheVideosOwnSoundWhenNotMuted() {
        // A member passes the gate without touching the free-use counter.
        ExtractAudioTest.signIn(true);
        File clip = TestSupport.video(new File(tmp.getRoot(), "keep.mp4"), 2);
        AudioVideoSynthesisActivity screen = open(clip);
        // Posting the path on choseMusic does what a picker pick does; idling the main looper
        // delivers it before the synthesize press.
        LiveDataBus.get().with("choseMusic", String.class).postValue(music.getAbsolutePath());
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.synthesis_button).performClick();
        TestSupport.waitFor(screen::isFinishing, 60000);

        File out = output("keep@音视频合成");
        assertEquals(Collections.singletonList("aac"), TestSupport.streams(out, "a", "codec_name"));
        // Above -40 dB under 800 Hz: the 440 Hz original sound is still in the mix when mute is
        // left unchecked.
        assertTrue(lowVolume(out) > -40);
        // Members use no free uses.
        assertEquals(3, freeUses());
    }

    @Test
    public void needsSignInAndAFreeUseOrMembership() {
        File clip = TestSupport.video(new File(tmp.getRoot(), "gate.mp4"), 1);
        AudioVideoSynthesisActivity screen = open(clip);
        LiveDataBus.get().with("choseMusic", String.class).postValue(music.getAbsolutePath());
        shadowOf(Looper.getMainLooper()).idle();

        // Nobody is signed in yet, so the press only leads to the login route.
        screen.findViewById(R.id.synthesis_button).performClick();
        assertNotNull(RouteRecorder.last(ExtractAudioTest.LOGIN));

        ExtractAudioTest.signIn(false);
        // Signed in with zero free uses and no membership, so the next press must show the
        // member-limit dialog.
        prefs().edit().putInt(FREE_USES, 0).commit();
        screen.findViewById(R.id.synthesis_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipLimitDialog);
        shadowOf(Looper.getMainLooper()).idle();
        // No output with the gate prefix shows that neither press synthesized anything.
        assertEquals(0, outputs("gate@音视频合成").length);
    }

    @Test
    public void theChosenVideoIsTakenThoughASearchHidesItAndANewChoiceReplacesIt() {
        File beach = TestSupport.video(new File(tmp.getRoot(), "beach.mp4"), 1);
        File city = TestSupport.video(new File(tmp.getRoot(), "city.mp4"), 1);
        // isHecheng opens the list in synthesis mode; the helper checks which video a confirm
        // carries across a search.
        AllVideoActivity list = ExtractAudioTest.open(new Intent().putExtra("isHecheng", true), beach, city);
        // Beach is the last pick, made inside the search, so the second confirm must carry beach
        // and not the earlier city pick.
        assertEquals(beach.getAbsolutePath(), chosenAfterSearch(list, city));
    }

    @Test
    public void theOtherVersionsListSearchesBeforeItsScanKeepsItsPickAndLeavesTheBusWhenClosed() {
        File beach = TestSupport.video(new File(tmp.getRoot(), "beach.mp4"), 1);
        File city = TestSupport.video(new File(tmp.getRoot(), "city.mp4"), 1);
        MediaStoreFake.register(Arrays.asList(beach, city), Collections.<File>emptyList());
        // Observer count on updateSuceess before the screen opens; after destroy it must be back
        // to this number.
        int closers = TestSupport.busObservers("updateSuceess");
        // The scan waits until the test lets it run.
        TestScheduler io = new TestScheduler();
        // Every io-scheduler lookup returns this TestScheduler, so the scan waits until
        // triggerActions runs it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            // Written with the full class name because the simple name AllVideoActivity is
            // imported from com.peldevik.
            ActivityController<com.veltevia.audioclip.ui.activity.AllVideoActivity> controller = Robolectric.buildActivity(
                    com.veltevia.audioclip.ui.activity.AllVideoActivity.class, new Intent().putExtra("isHecheng", true)).setup();
            Activity list = controller.get();
            // A search typed and cancelled before the scan has answered.
            list.findViewById(R.id.search_button).performClick();
            ((EditText) list.findViewById(R.id.search_edit)).setText("beach");
            // The search is typed and cancelled before the scan has run, so the list must still
            // fill from the scan afterwards.
            list.findViewById(R.id.search_cancel).performClick();
            io.triggerActions();
            RecyclerView rows = list.findViewById(R.id.recycler_view);
            // Both videos must be listed after the held scan runs, despite the earlier cancelled
            // search.
            TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2, 10000);

            assertEquals(beach.getAbsolutePath(), chosenAfterSearch(list, city));
            controller.destroy();
            assertEquals(closers, TestSupport.busObservers("updateSuceess"));
        } finally {
            // Restores the default schedulers even when an assert fails, so later tests don't get
            // this TestScheduler.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void bothVersionsMixPathsWithSpacesAndPauseTheMusicWithThePage() {
        // A member, so both syntheses pass the free-use gate.
        ExtractAudioTest.signIn(true);
        // Spaces in both the folder and the file name; the output prefix beachday shows the name
        // reaches the output without its space.
        File clip = TestSupport.video(new File(tmp.getRoot(), "my videos/beach day.mp4"), 2);
        File tune = TestSupport.tone(new File(tmp.getRoot(), "my music/sea song.mp3"), 4, 3000, 2);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tune.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        // Same clip and tune through both synthesis screen classes, the com.peldevik one imported
        // and the com.veltevia one by full name.
        synthesize(AudioVideoSynthesisActivity.class, clip, tune);
        synthesize(com.veltevia.audioclip.ui.activity.AudioVideoSynthesisActivity.class, clip, tune);

        File[] outs = outputs("beachday@音视频合成");
        // Two distinct files share the prefix, one per screen class, so the second run did not
        // overwrite the first.
        assertEquals(2, outs.length);
        for (File out : outs) {
            assertEquals(Collections.singletonList("h264"), TestSupport.streams(out, "v", "codec_name"));
            assertEquals(2.0, TestSupport.duration(out), 0.2);
        }
    }

    /** Picks the music, leaves and comes back to the page (the music pauses and plays on), then synthesizes. */
    private static void synthesize(Class<? extends Activity> type, File clip, File tune) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type,
                new Intent().putExtra("chosePath", clip.getAbsolutePath())).setup();
        Activity screen = controller.get();
        LiveDataBus.get().with("choseMusic", String.class).postValue(tune.getAbsolutePath());
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the screen's private mediaPlayer field by name; both screen classes must have a
        // field of that name holding the music player.
        MediaPlayer music = ReflectionHelpers.getField(screen, "mediaPlayer");
        // The chosen music starts playing as soon as the pick is delivered.
        assertTrue(music.isPlaying());
        // Pausing the page must stop the music, and resuming must start it again.
        controller.pause();
        assertFalse(music.isPlaying());
        controller.resume();
        assertTrue(music.isPlaying());

        screen.findViewById(R.id.synthesis_button).performClick();
        // Each screen finishes itself once its synthesis is done.
        TestSupport.waitFor(screen::isFinishing, 60000);
    }

    /**
     * On a synthesis-mode video list of beach and city: chooses city, searches "beach", confirms
     * (checked to take city), chooses beach in the search's list, ends the search and confirms
     * again; returns the path the second confirm takes, with city's row checked to be unmarked.
     */
    static String chosenAfterSearch(Activity list, File city) {
        // Route of the synthesis screen; each confirm records a postcard there whose chosePath is
        // read.
        String synthesis = "/veltevia/audioVideoSynthesisActivity";
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Row 1 is city in the beach, city order that the callers register.
        LocalAudioActivityTest.clickRow(rows, 1);
        list.findViewById(R.id.search_button).performClick();
        ((EditText) list.findViewById(R.id.search_edit)).setText("beach");
        // Confirming during the search, with no pick made in the search's list, still takes city.
        list.findViewById(R.id.confirm_button).performClick();
        assertEquals(city.getAbsolutePath(), RouteRecorder.last(synthesis).getExtras().getString("chosePath"));

        // Row 0 of the filtered list is beach, the only name matching the search.
        LocalAudioActivityTest.clickRow(rows, 0);
        list.findViewById(R.id.search_cancel).performClick();
        // Lays the rows out again after the search ends, so position 1 has a bound view holder to
        // inspect.
        LocalAudioActivityTest.layout(rows);
        ImageView cityMark = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_select);
        // City's mark must show select_icon, meaning choosing beach inside the search cleared
        // city's pick.
        assertEquals(R.drawable.select_icon, shadowOf(cityMark.getDrawable()).getCreatedFromResId());
        list.findViewById(R.id.confirm_button).performClick();
        return RouteRecorder.last(synthesis).getExtras().getString("chosePath");
    }

    /**
     * Opens the synthesis screen straight on a video, skipping the list and the route checks.
     */
    private static AudioVideoSynthesisActivity open(File clip) {
        return Robolectric.buildActivity(AudioVideoSynthesisActivity.class,
                new Intent().putExtra("chosePath", clip.getAbsolutePath())).setup().get();
    }

    private static File[] outputs(String prefix) {
        // Keeps .mp4 files starting with the prefix; the rest of the name is not matched.
        File[] files = new File(StoragePaths.outputDir).listFiles((dir, name) -> name.startsWith(prefix) && name.endsWith(".mp4"));
        // listFiles gives null when the folder can't be listed, and an empty array lets callers
        // assert a count of zero.
        return files == null ? new File[0] : files;
    }

    private static File output(String prefix) {
        File[] files = outputs(prefix);
        assertEquals(1, files.length);
        return files[0];
    }

    /** Mean volume (dB) of the soundtrack below 800 Hz, where only the video's own 440 Hz sound lies. */
    private static double lowVolume(File file) {
        // Three stacked 800 Hz low-passes push the 3000 Hz music far below the 440 Hz sound,
        // volumedetect then reports the mean volume, and -f null discards the decoded audio.
        String out = TestSupport.run("ffmpeg", "-nostdin", "-hide_banner", "-i", file.getAbsolutePath(),
                "-af", "lowpass=f=800,lowpass=f=800,lowpass=f=800,volumedetect", "-f", "null", "-");
        // mean_volume is either a dB number or -inf for silence.
        Matcher m = Pattern.compile("mean_volume: (-?[\\d.]+|-inf) dB").matcher(out);
        assertTrue(out, m.find());
        // -inf becomes -999, so comparisons such as < -60 still hold for silence.
        return "-inf".equals(m.group(1)) ? -999 : Double.parseDouble(m.group(1));
    }

    private static android.content.SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; this is the same store that ExtractAudioTest.signIn writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("adcommon_session", 0);
    }

    private static int freeUses() {
        // A missing key reads as 3, so a test that never spends a use sees 3.
        return prefs().getInt(FREE_USES, 3);
    }
}
