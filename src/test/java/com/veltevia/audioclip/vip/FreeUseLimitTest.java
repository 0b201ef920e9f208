/*
 * Tests the free-use counter and member gate shared by the export buttons of several screens. Each
 * test makes a two-second 440 Hz tone, registers its 2000 ms length with the shadow media player,
 * starts from a fresh session and signs in. Screens are opened on that file through the chosePath
 * extra. press resets the dialog record, clicks a button, drains the main looper and returns the
 * dialog then showing, so each assertion sees only that press's dialog. The counter is read
 * through SessionUtil with the app's default.
 */
package com.veltevia.audioclip.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.peldevik.audioclip.ui.activity.AudioVideoSynthesisActivity;
import com.peldevik.audioclip.ui.activity.VipActivity;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.Routes;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.dialog.RenameFileDialog;
import com.veltevia.audioclip.dialog.VipLimitDialog;
import com.veltevia.audioclip.ui.activity.AuditionActivity;
import com.veltevia.audioclip.ui.activity.VariableSpeedActivity;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.xinqidian.adcommon.config.AppConstants;
import com.xinqidian.adcommon.util.SessionUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FreeUseLimitTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Path of the tone that every screen is opened on.
     */
    private String input;

    @Before
    public void setUp() throws Exception {
        input = TestSupport.tone(new File(temp.getRoot(), "tone.mp3"), 2, 440, 1).getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(input), new ShadowMediaPlayer.MediaInfo(2000, 0));
        VipTestSupport.freshSession();
        VipTestSupport.signIn();
    }

    private Activity open(Class<? extends Activity> screen) {
        Intent intent = new Intent().putExtra("chosePath", input);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs posted startup work before the test starts clicking.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int freeUses() {
        return (Integer) SessionUtil.get(AppConstants.FREE_COUNT_KEY, AppConstants.DEFAULT_FREE_COUNT);
    }

    /** Presses the export and returns the dialog it opened. */
    private static Dialog press(Activity screen, int button) {
        // Clears the dialog record so a dialog from an earlier press can't be returned.
        ShadowDialog.reset();
        screen.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void freeUsesCountDownThenTheLimitDialogShows() {
        Routes.useCurrentApp();
        Activity speed = open(VariableSpeedActivity.class);

        // Three free uses: each export press spends one; the third one is saved for real.
        for (int left = 2; left >= 1; left--) {
            press(speed, R.id.export_button).findViewById(R.id.btn_cancel).performClick();
            assertEquals(left, freeUses());
        }
        // The third press spends the last use and shows the rename dialog; confirming it runs the
        // export.
        Dialog rename = press(speed, R.id.export_button);
        assertTrue(rename instanceof RenameFileDialog);
        assertEquals(0, freeUses());
        rename.findViewById(R.id.btn_confirm).performClick();
        Dialog converting = ShadowDialog.getLatestDialog();
        // Output path of the speed task for the input, probed once the converting dialog closes.
        File out = new File(AudioFileUtil.buildOutputPath(AudioFileUtil.AudioTaskType.VARIABLE_SPEED, false, input));
        TestSupport.waitFor(() -> !converting.isShowing(), 60000);
        assertEquals(2.0, TestSupport.duration(out), 0.2);

        // None left: the limit dialog, on this screen, adding music to a video and the audition
        // save (one counter).
        speed = open(VariableSpeedActivity.class);
        Dialog limit = press(speed, R.id.export_button);
        assertTrue(limit instanceof VipLimitDialog);
        // The limit dialog shows this exact message.
        assertEquals("免费使用次数已用完，您可以升级为VIP喔！", ((TextView) limit.findViewById(R.id.tv_message)).getText().toString());
        limit.findViewById(R.id.btn_close).performClick();
        assertFalse(limit.isShowing());
        limit = press(speed, R.id.export_button);
        // Upgrade closes the dialog, and nextStarted being null shows that no screen was started.
        limit.findViewById(R.id.btn_upgrade).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(limit.isShowing());
        assertNull(VipTestSupport.nextStarted());
        // The synthesis screen's button meets the same spent counter.
        assertTrue(press(open(AudioVideoSynthesisActivity.class), R.id.synthesis_button) instanceof VipLimitDialog);
        limit = press(open(AuditionActivity.class), R.id.save_button);
        assertTrue(limit instanceof VipLimitDialog);
        // On the audition save's limit dialog, the later button leads to VipActivity.
        limit.findViewById(R.id.btn_later).performClick();
        TestSupport.waitFor(() -> VipActivity.class.getName().equals(VipTestSupport.nextStarted()), 5000);
        // The counter stays at zero after all the refused presses.
        assertEquals(0, freeUses());
    }

    @Test
    public void paidStateSetByTheTestOpensTheGate() {
        // With the counter at zero, the paid state set by VipTestSupport.setPaid still lets the
        // export reach the rename dialog without spending a use.
        SessionUtil.put(AppConstants.FREE_COUNT_KEY, 0);
        VipTestSupport.setPaid(4, 0L);

        Dialog dialog = press(open(VariableSpeedActivity.class), R.id.export_button);
        assertTrue(dialog instanceof RenameFileDialog);
        assertEquals(0, freeUses());
    }
}
