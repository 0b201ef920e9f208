/*
 * Covers two list screens. The video list extracts the audio of a tapped video to an AAC file and
 * removes its bus observer when destroyed. The resource picker lists two generated tones and
 * routes one pick to cutting, or several picks to merging in merge mode. waitForRows walks the
 * view tree for a shown list with the expected item count and waits until its last row is bound,
 * so lists are found without their ids; AddMusicToVideoTest uses it too. The picker's state is
 * read through its ResourceVideoViewModel and the rows' view models.
 */
package com.veltevia.audioclip.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.MediaStoreFake;
import com.veltevia.audioclip.RouteRecorder;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.ui.activity.ResourceVideoActivity;
import com.veltevia.audioclip.ui.activity.VideoListActivity;
import com.veltevia.audioclip.viewmodel.ResourceVideoViewModel;
import com.veltevia.audioclip.viewmodel.item.AudioItemViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/** The video list (extract a video's audio) and the resource picker (pick to cut, merge or mix). */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        RouteRecorder.start();
    }

    @After
    public void tearDown() {
        RouteRecorder.stop();
    }

    @Test
    public void videoListExtractsTheAudioOfThePickedVideo() {
        File video = TestSupport.video(new File(tmp.getRoot(), "listed.mp4"), 2);
        MediaStoreFake.register(Collections.singletonList(video), Collections.<File>emptyList());
        // Observer count on updateSuceess before opening; destroying the screen must bring it back
        // to this number.
        int closers = TestSupport.busObservers("updateSuceess");
        ActivityController<VideoListActivity> controller = Robolectric.buildActivity(VideoListActivity.class, new Intent()).setup();
        VideoListActivity screen = controller.get();
        RecyclerView rows = waitForRows(screen.getWindow().getDecorView(), 1);
        assertTrue(TestSupport.texts(rows).contains("listed.mp4"));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap first toasts the video path, which shows the click was handled.
        TestSupport.waitFor(() -> video.getAbsolutePath().equals(ShadowToast.getTextOfLatestToast()), 5000);
        File out = new File(ExtractAudioTest.extractionOf("listed.mp4") + ".aac");
        // The file can exist before encoding ends, so the wait also needs over 1.8 s of the 2 s
        // clip; duration() returns 0 while probing fails.
        TestSupport.waitFor(() -> out.isFile() && duration(out) > 1.8, 30000);
        assertEquals(Collections.singletonList("aac"), TestSupport.streams(out, "a", "codec_name"));
        controller.destroy();
        assertEquals(closers, TestSupport.busObservers("updateSuceess"));
    }

    @Test
    public void resourcePickerPicksOneFileToCut() {
        ResourceVideoActivity screen = openPicker(new Intent());
        assertTrue(TestSupport.texts(screen.getWindow().getDecorView()).contains("Resource videos"));
        RecyclerView rows = waitForRows(screen.getWindow().getDecorView(), 2);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Delivers the first pick before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // In single mode the later tap replaces the choice, so b.mp3 must end up as chosenMusic.
        TestSupport.waitFor(() -> model(screen).chosenMusic.get() != null
                && model(screen).chosenMusic.get().getName().equals("b.mp3"), 5000);

        screen.findViewById(R.id.confirm_button).performClick();
        Postcard cut = RouteRecorder.last("/veltevia/CutAudioActivity");
        assertTrue(cut.getExtras().getString("chosePath").contains("b.mp3"));
        // a.mp3 is absent from the route, so the first pick did not stay chosen.
        assertFalse(cut.getExtras().getString("chosePath").contains("a.mp3"));
    }

    @Test
    public void resourcePickerInMergeModeKeepsSeveralPicks() {
        ResourceVideoActivity screen = openPicker(new Intent().putExtra("isMerge", true));
        assertTrue(TestSupport.texts(screen.getWindow().getDecorView()).contains("Merge audio"));
        RecyclerView rows = waitForRows(screen.getWindow().getDecorView(), 2);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picks travel on the bus; a user's second tap comes after the first is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Both paths are kept and the model reports a selection.
        TestSupport.waitFor(() -> model(screen).chosenPaths.size() == 2 && model(screen).selected.get(), 5000);
        // Both rows stay marked in this mode.
        assertTrue(row(rows, 0).selected.get() && row(rows, 1).selected.get());

        screen.findViewById(R.id.confirm_button).performClick();
        Postcard merge = RouteRecorder.last("/veltevia/MergeActivity");
        String chosen = merge.getExtras().getString("chosePath");
        assertTrue(chosen, chosen.contains("a.mp3") && chosen.contains("b.mp3"));
        // The merge route from this mode carries no isRemax extra.
        assertFalse(merge.getExtras().containsKey("isRemax"));
    }

    private ResourceVideoActivity openPicker(Intent intent) {
        // Two one-second tones at 440 and 660 Hz, registered as audio only, give the picker
        // exactly two rows.
        File a = TestSupport.tone(new File(tmp.getRoot(), "a.mp3"), 1, 440, 1);
        File b = TestSupport.tone(new File(tmp.getRoot(), "b.mp3"), 1, 660, 1);
        MediaStoreFake.register(Collections.<File>emptyList(), Arrays.asList(a, b));
        return Robolectric.buildActivity(ResourceVideoActivity.class, intent).setup().get();
    }

    private static AudioItemViewModel row(RecyclerView rows, int position) {
        // The adapter is a binding adapter whose items are the rows' view models.
        return (AudioItemViewModel) ((BindingRecyclerViewAdapter<?>) rows.getAdapter()).getAdapterItem(position);
    }

    private static ResourceVideoViewModel model(ResourceVideoActivity screen) {
        // The provider is keyed to the activity, so this returns the same ViewModel the screen
        // uses.
        return ViewModelProviders.of(screen).get(ResourceVideoViewModel.class);
    }

    private static double duration(File file) {
        try {
            return TestSupport.duration(file);
        } catch (AssertionError | NumberFormatException e) {
            return 0;
        }
    }

    static RecyclerView waitForRows(View root, int count) {
        // One-slot array so the lambda can pass back the list it found.
        RecyclerView[] found = new RecyclerView[1];
        // Searched again on every poll, because the list can appear or fill late; both the item
        // count and a bound last row are required.
        TestSupport.waitFor(() -> (found[0] = rowsIn(root, count)) != null
                && found[0].findViewHolderForAdapterPosition(count - 1) != null, 10000);
        return found[0];
    }

    private static RecyclerView rowsIn(View view, int count) {
        // Only a shown list whose adapter holds exactly count items matches; hidden lists are
        // skipped.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getAdapter().getItemCount() == count) {
            return (RecyclerView) view;
        }
        // Depth-first through the children; the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = rowsIn(((ViewGroup) view).getChildAt(i), count);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
