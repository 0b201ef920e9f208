/*
 * Tests the speed and pitch screen's export and the gate in front of it. The session preferences
 * stand for login state and free uses: a current account marks a logged-in user, and
 * "free_use_count" is read with a default of 3. Two tests export through the name dialog, wait for
 * the loading dialog to close, and check the length of the named wav in StoragePaths.outputDir.
 * One of them runs under a German locale and checks that destroying the screen restores the bus
 * observer count. The last test checks that export routes to login without an account and shows
 * the limit dialog when no free uses remain.
 */
package com.veltevia.audioclip.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.dialog.VipLimitDialog;
import com.veltevia.audioclip.RouteRecorder;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Locale;

/** Speed change and its export gate, started with the extra of /veltevia/variableSpeedActivity. */
@RunWith(RobolectricTestRunner.class)
public class VariableSpeedActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopRecordingRoutes() {
        RouteRecorder.stop();
    }

    /** Opens the screen as its route does: the chosen file under "chosePath". */
    private VariableSpeedActivity open(File input) {
        // Registers a 4000 ms duration with the shadow player for the source path, matching the 4
        // s tone used in the first test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(input.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VariableSpeedActivity.class)
                .putExtra("chosePath", input.getAbsolutePath());
        return Robolectric.buildActivity(VariableSpeedActivity.class, intent).setup().get();
    }

    private static SharedPreferences session() {
        // These are the preferences the screen reads for the account and free uses, so writing
        // here changes what the gate sees.
        return RuntimeEnvironment.getApplication().getSharedPreferences("adcommon_session", Context.MODE_PRIVATE);
    }

    @Test
    public void exportAtDoubleSpeedHalvesTheLengthUnderTheTypedName() {
        // commit writes synchronously, so the account is in place before the first click.
        session().edit().putString("adcommon.current_account", "tester").commit();
        VariableSpeedActivity activity = open(TestSupport.tone(new File(folder.getRoot(), "song.wav"), 4, 440, 1));

        // Ten presses take the shown speed from x 1.0 to x 2.0.
        for (int i = 0; i < 10; i++) {
            activity.findViewById(R.id.speed_increase_button).performClick();
        }
        assertEquals("x 2.0", ((TextView) activity.findViewById(R.id.speed_value_text)).getText().toString());
        activity.findViewById(R.id.export_button).performClick();

        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.et_name)).setText("fast");
        nameDialog.findViewById(R.id.btn_confirm).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !loading.isShowing(), 60000);

        // The output uses the typed name plus .wav; 4 s at double speed gives 2 s.
        File output = new File(StoragePaths.outputDir, "fast.wav");
        assertEquals(2.0, TestSupport.duration(output), 0.1);
        // From the default of 3 uses, one export leaves 2.
        assertEquals(2, session().getInt("free_use_count", 3));
    }

    @Test
    public void aPitchOnlyExportKeepsTheLengthInACommaLocaleAndTheClosedScreenLeavesTheBus() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, as in 1,5 rather than 1.5, and export
        // must still produce the right file; the finally block restores the previous default.
        Locale.setDefault(Locale.GERMANY);
        try {
            session().edit().putString("adcommon.current_account", "tester").commit();
            int closers = TestSupport.busObservers("updateSuceess");
            File input = TestSupport.tone(new File(folder.getRoot(), "voice.wav"), 4, 440, 1);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(input.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
            // Built with a bare Intent; buildActivity supplies the component.
            ActivityController<VariableSpeedActivity> controller = Robolectric.buildActivity(VariableSpeedActivity.class,
                    new Intent().putExtra("chosePath", input.getAbsolutePath())).setup();
            VariableSpeedActivity activity = controller.get();

            // Six semitones up, in half-semitone steps; the speed stays x 1.0.
            for (int i = 0; i < 12; i++) {
                activity.findViewById(R.id.pitch_increase_button).performClick();
            }
            activity.findViewById(R.id.export_button).performClick();
            Dialog nameDialog = ShadowDialog.getLatestDialog();
            ((EditText) nameDialog.findViewById(R.id.et_name)).setText("higher");
            nameDialog.findViewById(R.id.btn_confirm).performClick();
            Dialog loading = ShadowDialog.getLatestDialog();
            TestSupport.waitFor(() -> !loading.isShowing(), 60000);

            File output = new File(StoragePaths.outputDir, "higher.wav");
            // Pitch alone leaves the 4 s length unchanged.
            assertEquals(4.0, TestSupport.duration(output), 0.1);
            controller.destroy();
            assertEquals(closers, TestSupport.busObservers("updateSuceess"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void exportAsksForLoginThenForVipWhenNoFreeUsesAreLeft() {
        RouteRecorder.start();
        VariableSpeedActivity activity = open(TestSupport.tone(new File(folder.getRoot(), "song.wav"), 2, 440, 1));

        // No account is stored yet, so the press goes to the login route.
        activity.findViewById(R.id.export_button).performClick();
        assertEquals("/veltevia/xiaoMiLoginActivity", RouteRecorder.last().getPath());
        // Without an account, the login route comes before any limit dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof VipLimitDialog);

        // Logged in now, with zero free uses left.
        session().edit().putString("adcommon.current_account", "tester").putInt("free_use_count", 0).commit();
        activity.findViewById(R.id.export_button).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof VipLimitDialog && shown.isShowing());
        // The refused export leaves the count at 0.
        assertEquals(0, session().getInt("free_use_count", 3));
    }
}
