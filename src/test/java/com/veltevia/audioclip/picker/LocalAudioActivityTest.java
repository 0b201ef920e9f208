/*
 * Runs the local audio picker under Robolectric with a faked media store and generated tone files,
 * starting it with a source type serialized as JSON in the fromPath extra. Helpers switch the view
 * pager to a tab, wait until that tab's list holds an expected number of rows, lay lists out at a
 * fixed size, tap rows and press the confirm button. Each test then checks what its source type
 * leads to: a result intent, output files in the output folder probed for codec, channels and
 * duration, or a route request captured by RouteRecorder. A pick surviving a rescan, a failed scan
 * and an unreadable file are covered as well.
 */
package com.veltevia.audioclip.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.MediaStoreFake;
import com.veltevia.audioclip.RouteRecorder;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity.AudioSourceType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The local audio picker: its tabs list the device's audio and the music folders; a pick goes on by its source type. */
@RunWith(RobolectricTestRunner.class)
public class LocalAudioActivityTest {
    /**
     * Device files are created here so each test starts with its own fresh files.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void grantStorage() {
        // Both storage permissions are granted before every test, so the tabs can scan right away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static <A extends Activity> A start(Class<A> screen, AudioSourceType type) {
        // The source type travels as Gson JSON in fromPath; it decides what confirming a pick
        // does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("fromPath", new Gson().toJson(type));
        A activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling the main looper runs work the screen posted during setup before the test reads
        // its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The list of the picker's tab at index, once its scan has filled it with count rows. */
    static RecyclerView tabList(LocalAudioActivity activity, int index, int count) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        // The tab's view is read from the fragment the pager adapter returns for that index.
        View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        // The first three tabs use recycler_view_audio; the later folder tabs use recycler_view.
        RecyclerView list = tab.findViewById(index < 3 ? R.id.recycler_view_audio : R.id.recycler_view);
        // Scans finish asynchronously; the wait needs an adapter holding exactly count rows.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 10000);
        return list;
    }

    static List<String> rowTexts(RecyclerView list) {
        // Rows exist only after layout, so the list is laid out before its texts are read.
        layout(list);
        return TestSupport.texts(list);
    }

    public static void clickRow(RecyclerView list, int position) {
        layout(list);
        // findViewHolderForAdapterPosition finds only laid-out rows, which the layout call above
        // ensures.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    static void confirm(Activity activity) {
        activity.findViewById(R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsDeviceAudioAndMusicFoldersAndHandsThePickBack() throws Exception {
        File song = TestSupport.tone(temp.newFile("device_song.wav"), 1, 440, 2);
        MediaStoreFake.register(List.of(), List.of(song));
        // A file under the QQ music folder's song subfolder is expected on the tab at index 3.
        File qq = TestSupport.tone(new File(StoragePaths.qqMusicDir, "song/qq_song.mp3"), 1, 660, 2);

        LocalAudioActivity picker = start(LocalAudioActivity.class, AudioSourceType.FROM_STEREO_SYNTHESIS);
        assertTrue(rowTexts(tabList(picker, 0, 1)).contains("device_song.wav"));
        RecyclerView qqList = tabList(picker, 3, 1);
        assertTrue(rowTexts(qqList).contains("qq_song.mp3"));

        clickRow(qqList, 0);
        confirm(picker);
        // With stereo synthesis as the source, confirming hands the pick back as a result:
        // RESULT_OK with a MusicInfo in the data extra, and the picker finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        MusicInfo picked = (MusicInfo) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        assertEquals(qq.getAbsolutePath(), picked.getPath());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void convertsThePickToTheFormatChosenInTheSheet() throws Exception {
        MediaStoreFake.register(List.of(), List.of(TestSupport.tone(temp.newFile("convert_me.wav"), 2, 440, 2)));
        LocalAudioActivity picker = start(LocalAudioActivity.class, AudioSourceType.FROM_FORMAT_CONVERSION);
        clickRow(tabList(picker, 0, 1), 0);
        confirm(picker);

        // Format conversion first shows a sheet; FLAC is chosen there before confirming.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.layout_flac).performClick();
        sheet.findViewById(R.id.tv_confirm).performClick();
        // Conversion runs in the background and the picker finishes when it is done, hence the
        // longer wait.
        TestSupport.waitFor(picker::isFinishing, 30000);

        // The output name is the input's base name, the conversion label and the chosen format's
        // extension.
        File out = new File(StoragePaths.outputDir, "convert_me@格式转换.flac");
        assertEquals(List.of("flac"), TestSupport.streams(out, "a", "codec_name"));
        assertEquals(2.0, TestSupport.duration(out), 0.1);
    }

    @Test
    public void separatesAStereoPickIntoTwoMonoFiles() throws Exception {
        MediaStoreFake.register(List.of(), List.of(TestSupport.tone(temp.newFile("split_me.wav"), 1, 440, 2)));
        LocalAudioActivity picker = start(LocalAudioActivity.class, AudioSourceType.FROM_STEREO_SEPARATE);
        clickRow(tabList(picker, 0, 1), 0);
        confirm(picker);
        TestSupport.waitFor(picker::isFinishing, 30000);

        // Separation writes one output per channel label, each keeping the input's .wav extension,
        // and each is checked to hold a single channel and about one second of audio.
        for (String side : new String[]{"左声道", "右声道"}) {
            File out = new File(StoragePaths.outputDir, "split_me@" + side + ".wav");
            assertEquals(List.of("1"), TestSupport.streams(out, "a", "channels"));
            assertEquals(1.0, TestSupport.duration(out), 0.1);
        }
    }

    @Test
    public void aPickStaysMarkedWhenItsTabScansAgainAndAShorterScanTakesANewPick() throws Exception {
        // Recording starts first because variable speed routes the pick onward instead of
        // returning it.
        RouteRecorder.start();
        File first = TestSupport.tone(temp.newFile("first.wav"), 1, 440, 2);
        File second = TestSupport.tone(temp.newFile("second.wav"), 1, 660, 2);
        MediaStoreFake.register(List.of(), List.of(first, second));
        LocalAudioActivity picker = start(LocalAudioActivity.class, AudioSourceType.FROM_VARIABLE_SPEED);
        clickRow(tabList(picker, 0, 2), 1);

        // Away and back: the tab scans again and still marks the pick.
        RecyclerView list = rescanned(picker, 2);
        layout(list);
        ImageView icon = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_item_select);
        assertEquals(R.drawable.select_icon_cover, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The picked file is gone from the store: a tap on the shorter list is the new pick.
        MediaStoreFake.register(List.of(), List.of(first));
        clickRow(rescanned(picker, 1), 0);
        confirm(picker);
        assertEquals(first.getAbsolutePath(), RouteRecorder.last("/veltevia/variableSpeedActivity").getExtras().getString("chosePath"));
        RouteRecorder.stop();
    }

    @Test
    public void aFailedScanIsReportedAndTheOtherTabsStillPick() throws Exception {
        RouteRecorder.start();
        File recording = TestSupport.tone(new File(temp.getRoot(), "Recordings/memo.wav"), 1, 440, 1);
        MediaStoreFake.register(List.of(), List.of(recording));
        // The first media-store query fails, so the first tab's scan reports the error toast.
        MediaStoreFake.failNextQuery();
        LocalAudioActivity picker = start(LocalAudioActivity.class, AudioSourceType.FROM_VARIABLE_SPEED);
        TestSupport.waitFor(() -> "未知错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // The recordings tab, at index 1, still scans the file placed in a Recordings folder, and
        // its row can be picked.
        clickRow(tabList(picker, 1, 1), 0);
        View confirm = picker.findViewById(R.id.confirm_button);
        ViewGroup bar = (ViewGroup) confirm.getParent();
        // The view just before the confirm button in its bar shows the picked file's name.
        assertEquals("memo.wav", ((TextView) bar.getChildAt(bar.indexOfChild(confirm) - 1)).getText().toString());
        confirm(picker);
        assertEquals(recording.getAbsolutePath(), RouteRecorder.last("/veltevia/variableSpeedActivity").getExtras().getString("chosePath"));
        RouteRecorder.stop();
    }

    /** The first tab's list once it has scanned anew, after the recordings tab was shown in between. */
    private static RecyclerView rescanned(LocalAudioActivity picker, int count) {
        ViewPager pager = picker.findViewById(R.id.view_pager);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_view_audio);
        RecyclerView.Adapter<?> before = list.getAdapter();
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        // Requiring a different adapter keeps the old one, which may already hold count rows, from
        // ending the wait early.
        TestSupport.waitFor(() -> list.getAdapter() != before && list.getAdapter().getItemCount() == count, 10000);
        return list;
    }

    @Test
    public void anUnreadablePickReportsFailureAndTheScreenStays() throws Exception {
        File broken = temp.newFile("broken.mp3");
        // A file with an audio extension but non-audio bytes makes the conversion fail.
        Files.write(broken.toPath(), "not audio".getBytes());
        MediaStoreFake.register(List.of(), List.of(broken));
        LocalAudioActivity picker = start(LocalAudioActivity.class, AudioSourceType.FROM_FORMAT_CONVERSION);
        clickRow(tabList(picker, 0, 1), 0);
        confirm(picker);
        // The sheet's default format is confirmed unchanged, so the expected output would end in
        // .mp3.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        TestSupport.waitFor(() -> "文件格式不支持,请联系客服".equals(ShadowToast.getTextOfLatestToast()), 30000);
        // On failure the picker reports the error and stays open, and no output file is written.
        assertFalse(picker.isFinishing());
        assertFalse(new File(StoragePaths.outputDir, "broken@格式转换.mp3").exists());
    }
}
