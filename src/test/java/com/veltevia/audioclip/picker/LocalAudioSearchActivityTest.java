/*
 * Drives the audio picker's search screen under Robolectric, with two one-second tone files
 * registered as the device's audio. Each test types keywords through search, which waits for the
 * rebuilt list, then taps rows and reads the confirm button or the activity result. The first test
 * opens the screen in stereo-synthesis mode, where the confirmed pick comes back as the activity
 * result, and checks listing, the empty state and case handling. The second opens it in merge
 * mode, where picks made under different keywords add up. Row taps, row texts, confirming and
 * starting come from LocalAudioActivityTest.
 */
package com.veltevia.audioclip.picker;

import static com.veltevia.audioclip.picker.LocalAudioActivityTest.clickRow;
import static com.veltevia.audioclip.picker.LocalAudioActivityTest.rowTexts;
import static com.veltevia.audioclip.picker.LocalAudioActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.MediaStoreFake;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity.AudioSourceType;
import com.veltevia.audioclip.ui.activity.LocalAudioSearchActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

/** Searching the device's audio by name, then picking one or several. */
@RunWith(RobolectricTestRunner.class)
public class LocalAudioSearchActivityTest {
    /**
     * A fresh folder for each test, so the tone files never outlive a test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private File alpha;
    private File beta;

    @Before
    public void store() throws Exception {
        // Both tones are 1 s long and single-channel, and each name starts with a different word,
        // so each keyword matches exactly one file.
        alpha = TestSupport.tone(temp.newFile("alpha_tune.wav"), 1, 440, 1);
        beta = TestSupport.tone(temp.newFile("beta_tune.wav"), 1, 660, 1);
        // The empty first list means no videos; the second list is the device's audio, so an empty
        // keyword lists exactly these two rows.
        MediaStoreFake.register(List.of(), List.of(alpha, beta));
    }

    /** Types the keyword and waits until that search's list (a new adapter) shows count rows. */
    private static RecyclerView search(Activity screen, String keyword, int count) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Kept so the wait can tell the new search's adapter from the old one: "alpha" then "beta"
        // both give one row, so a row count alone would also pass on the stale list.
        RecyclerView.Adapter<?> before = list.getAdapter();
        ((EditText) screen.findViewById(R.id.search_edit)).setText(keyword);
        // Both conditions must hold before the timeout of 10000; a keyword that never yields count
        // rows fails the test here.
        TestSupport.waitFor(() -> list.getAdapter() != before && list.getAdapter().getItemCount() == count, 10000);
        return list;
    }

    @Test
    public void emptyKeywordListsAllNoMatchShowsTheEmptyViewAndAPickIsHandedBack() {
        // Observer count on the "updateSuceess" bus key before the screen exists, compared again
        // after destroy.
        int closers = TestSupport.busObservers("updateSuceess");
        // The mode goes in as the Gson JSON of the enum under "fromPath"; setup() runs create
        // through resume.
        ActivityController<LocalAudioSearchActivity> controller = Robolectric.buildActivity(LocalAudioSearchActivity.class,
                new Intent().putExtra("fromPath", new Gson().toJson(AudioSourceType.FROM_STEREO_SYNTHESIS))).setup();
        LocalAudioSearchActivity screen = controller.get();
        // A pick under one keyword, then a tap in another keyword's list: the new row is the pick.
        clickRow(search(screen, "alpha", 1), 0);
        // An empty keyword lists both files; containsAll is used because the row order is not
        // checked.
        List<String> all = rowTexts(search(screen, "", 2));
        assertTrue(all.toString(), all.containsAll(List.of("alpha_tune.wav", "beta_tune.wav")));

        search(screen, "zzz", 0);
        // With zero rows the empty-state text appears somewhere in the screen's window.
        assertTrue(TestSupport.texts(screen.getWindow().getDecorView()).contains("No matching audio"));

        // Upper-case "BETA" matching beta_tune.wav shows that matching ignores case.
        RecyclerView list = search(screen, "BETA", 1);
        // The empty-state text goes away once a search has rows again.
        assertFalse(TestSupport.texts(screen.getWindow().getDecorView()).contains("No matching audio"));
        clickRow(list, 0);
        LocalAudioActivityTest.confirm(screen);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The MusicInfo returned under "data" is the last tapped file, beta, not the earlier alpha
        // pick.
        assertEquals(beta.getAbsolutePath(), ((MusicInfo) shadowOf(screen).getResultIntent().getSerializableExtra("data")).getPath());
        controller.destroy();
        // Destroying the screen must remove every observer it added, which restores the count from
        // before.
        assertEquals(closers, TestSupport.busObservers("updateSuceess"));
    }

    @Test
    public void mergePicksSurviveNewKeywordsAndConfirmNeedsTwo() {
        // Merge mode keeps several picks and needs at least two before it allows confirming.
        LocalAudioSearchActivity screen = start(LocalAudioSearchActivity.class, AudioSourceType.FROM_MERGE_AUDIO);
        clickRow(search(screen, "alpha", 1), 0);
        // One pick is not enough to confirm.
        assertFalse(screen.findViewById(R.id.confirm_button).isEnabled());

        // The alpha pick survives the new keyword, so this second pick enables confirm.
        clickRow(search(screen, "beta", 1), 0);
        assertTrue(screen.findViewById(R.id.confirm_button).isEnabled());
        // Both picks stay marked when the list shows everything again.
        RecyclerView list = search(screen, "", 2);
        // The result is thrown away; the call comes before reading view holders, because
        // findViewHolderForAdapterPosition returns them only for bound rows.
        rowTexts(list);
        for (int i = 0; i < 2; i++) {
            ImageView check = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_item_select);
            // Each row's check icon must be created from select_icon_cover, the drawable that
            // marks a chosen row.
            assertEquals(R.drawable.select_icon_cover, shadowOf(check.getDrawable()).getCreatedFromResId());
        }
    }
}
