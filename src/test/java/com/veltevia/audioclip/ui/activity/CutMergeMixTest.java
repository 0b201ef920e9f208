/*
 * Drives the cut, merge and mix screens under Robolectric against real audio written by
 * TestSupport, then checks the files they leave in StoragePaths.outputDir. Each test builds its
 * inputs in a temporary folder and opens the screen with a "chosePath" extra shaped as its caller
 * sends it. It then clicks through the UI and waits until the activity finishes before reading the
 * output. Merge and mix share startMerge, which registers each file's duration with the shadow
 * media player and differs only in the "isRemax" flag. The mix test also checks that destroying
 * the screen returns the bus observer count to where it began.
 */
package com.veltevia.audioclip.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.model.MusicInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Cut, merge and mix, each started with the extras its caller's route passes. */
@RunWith(RobolectricTestRunner.class)
public class CutMergeMixTest {
    /**
     * Holds only the generated sources; the screens write their results to StoragePaths.outputDir,
     * outside this folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cutKeepsTheSpanBetweenTheTwoPickedTimes() {
        File in = TestSupport.tone(new File(tmp.getRoot(), "cutsrc.wav"), 8, 440, 1);
        // Robolectric's retriever reports no duration unless told; 8000 ms matches the 8-second
        // tone, so the screen sees the same length as the real file.
        ShadowMediaMetadataRetriever.addMetadata(in.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        // The picker sends the MusicInfo as ARouter's withObject does: JSON text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CutAudioActivity.class)
                .putExtra("chosePath", new Gson().toJson(info(in)));
        CutAudioActivity activity = Robolectric.buildActivity(CutAudioActivity.class, intent).setup().get();

        // Start 00:02 and end 00:05 leave 5 − 2 = 3 seconds, the length asserted below.
        pickTime(activity, R.id.start_select_view, 0, 2);
        pickTime(activity, R.id.end_select_view, 0, 5);
        activity.findViewById(R.id.cut_button).performClick();
        // The screen finishing marks the end of the cut; the wait gives up after 30 s.
        TestSupport.waitFor(activity::isFinishing, 30000);

        // The expected name is the source's base name with a suffix marker added and the source's
        // extension kept.
        File out = new File(StoragePaths.outputDir, "cutsrc@裁剪.wav");
        assertEquals(3.0, TestSupport.duration(out), 0.05);
    }

    @Test
    public void mergeJoinsTheRowsInTheDraggedOrderWithTheTypedTimes() {
        File tone = TestSupport.tone(new File(tmp.getRoot(), "mtone.wav"), 3, 440, 1);
        File quiet = TestSupport.tone(new File(tmp.getRoot(), "mquiet.wav"), 2, 0, 1);
        MergeActivity activity = startMerge(false, tone, quiet);
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        // One step of the long-press drag: the silent row passes the tone row.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        // The helper keeps its callback in a private field, so reflection fetches it to replay one
        // move without simulating touch events.
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(helper, "mCallback");
        callback.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        // Lets the main-looper work posted by the move run, so position 1 below already holds the
        // moved tone row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The tone row, now second, starts at the time the user types; its end stays the file's end.
        editTexts(list.findViewHolderForAdapterPosition(1).itemView).get(0).setText("00:00:01");

        activity.findViewById(R.id.start_button).performClick();
        TestSupport.waitFor(activity::isFinishing, 60000);

        // Quiet 2 s plus tone from 00:00:01 to its 3 s end gives 2 + 2 = 4 s; the output is an mp3
        // named after the row that is now first.
        File out = new File(StoragePaths.outputDir, "mquiet@裁剪@合并.mp3");
        assertEquals(4.0, TestSupport.duration(out), 0.1);
        // The first second is the silent file, the order shown after the drag.
        String level = TestSupport.run("ffmpeg", "-nostdin", "-t", "1", "-i", out.getAbsolutePath(),
                "-af", "volumedetect", "-f", "null", "-");
        // Passing the ffmpeg report as the message shows the measured levels if the check fails.
        assertTrue(level, maxVolume(level) < -60);
        // The trimmed copy of the tone row, under the cut screen's naming, must not be left in the
        // output folder.
        assertFalse(new File(StoragePaths.outputDir, "mtone@裁剪.wav").exists());
    }

    @Test
    public void mixLastsAsLongAsTheLongestFileAndTakesFoldersWithSpaces() {
        // Baseline count of observers on the "updateSuceess" bus key, compared after the screen is
        // destroyed.
        int closers = TestSupport.busObservers("updateSuceess");
        // Both files sit in a folder whose name has a space, and this file's name has one too.
        File longer = TestSupport.tone(new File(tmp.getRoot(), "my mix/x long.wav"), 3, 440, 1);
        File shorter = TestSupport.tone(new File(tmp.getRoot(), "my mix/xshort.wav"), 2, 660, 1);
        MergeActivity activity = startMerge(true, longer, shorter);

        activity.findViewById(R.id.start_button).performClick();
        TestSupport.waitFor(activity::isFinishing, 60000);

        // The mix output is named after the first pick, with the space in "x long" gone, and ends
        // in mp3; its length is the longer input's 3 s, not the shorter one's 2 s.
        File out = new File(StoragePaths.outputDir, "xlong@裁剪@混音.mp3");
        assertEquals(3.0, TestSupport.duration(out), 0.1);
        // The closed screen leaves nothing on the bus that would close it again.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        assertEquals(closers, TestSupport.busObservers("updateSuceess"));
    }

    /**
     * Fills the two MusicInfo fields the screens read: the absolute path and the file name.
     */
    private static MusicInfo info(File file) {
        MusicInfo info = new MusicInfo();
        info.setPath(file.getAbsolutePath());
        info.setName(file.getName());
        return info;
    }

    /** Opens the screen as the picker does: the picks as a Gson map keyed by path. */
    private static MergeActivity startMerge(boolean isRemax, File... files) {
        // LinkedHashMap keeps insertion order, so Gson writes the entries, and the rows appear, in
        // the order the files are given.
        Map<String, MusicInfo> picks = new LinkedHashMap<>();
        for (File file : files) {
            // Robolectric's player needs an entry for each source it opens; the duration is
            // TestSupport's seconds times 1000, so 3.0 s becomes 3000 ms, with no prepare delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo((int) (TestSupport.duration(file) * 1000), 0));
            picks.put(file.getAbsolutePath(), info(file));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MergeActivity.class)
                .putExtra("chosePath", new Gson().toJson(picks));
        // Only mix sets the flag; a merge run leaves the extra absent.
        if (isRemax) {
            intent.putExtra("isRemax", true);
        }
        MergeActivity activity = Robolectric.buildActivity(MergeActivity.class, intent).setup().get();
        // Runs the tasks the screen posted during setup before the test reads its rows.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Sets the two wheels of the time popup the row opens, then confirms. */
    private static void pickTime(Activity activity, int row, int minute, int second) {
        activity.findViewById(row).performClick();
        // The click opens the time popup as a Dialog, so the latest dialog shown is the one to
        // fill.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((NumberPicker) popup.findViewById(R.id.wheel_picker)).setValue(minute);
        ((NumberPicker) popup.findViewById(R.id.wheel_picker_two)).setValue(second);
        popup.findViewById(R.id.sure_tv).performClick();
    }

    /**
     * Collects every EditText under a view depth-first in child order, so index 0 is the first
     * field laid out in a row.
     */
    private static List<EditText> editTexts(View view) {
        List<EditText> found = new ArrayList<>();
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(editTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static double maxVolume(String volumedetect) {
        // Takes the text after the first "max_volume:" label; for example, "max_volume: -91.0 dB"
        // gives "-91.0 dB".
        String tail = volumedetect.substring(volumedetect.indexOf("max_volume:") + "max_volume:".length()).trim();
        // The number ends at the first space, so the report must hold the label followed by a
        // value and a space.
        return Double.parseDouble(tail.substring(0, tail.indexOf(' ')));
    }
}
