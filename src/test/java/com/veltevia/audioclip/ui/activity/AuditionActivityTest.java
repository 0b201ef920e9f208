/*
 * Tests the audition screen, opened the way the tools open it: a "chosePath" extra naming a new 2
 * s tone in the output folder. Each test drives buttons and the dialogs they raise. These cover
 * play and seek, saving under a typed name with the free-use and VIP checks, discarding, sharing,
 * and setting the file as a sound. The ringtone tests register MediaProvider under the media store
 * authority so the screen's insert returns a known id, and one sets the write-settings app-op to
 * errored to force the permission request. State is read from the shadow player, toasts, files on
 * disk, system settings and started intents.
 */
package com.veltevia.audioclip.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.SeekBar;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.dialog.RenameFileDialog;
import com.veltevia.audioclip.dialog.VipLimitDialog;
import com.xinqidian.adcommon.config.AppConstants;
import com.xinqidian.adcommon.util.SessionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;

/** The audition screen, opened in preview mode on a new output as the tools open it. */
@RunWith(RobolectricTestRunner.class)
public class AuditionActivityTest {
    /**
     * Used for the settings resolver, the app-op shadow and building intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void playPausesAndResumesAndTheBarSeeks() {
        AuditionActivity activity = open("aplay.wav");
        // The screen's player is read from its private field so its state can be checked directly.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        // In preview mode, playback starts on open.
        assertTrue(player.isPlaying());

        // The same button toggles between pause and resume.
        activity.findViewById(R.id.play_button).performClick();
        assertFalse(player.isPlaying());
        activity.findViewById(R.id.play_button).performClick();
        assertTrue(player.isPlaying());

        SeekBar bar = activity.findViewById(R.id.seek_bar);
        // Waits until the bar has moved before seeking, so setting it to 3 is a real change.
        TestSupport.waitFor(() -> bar.getProgress() >= 1, 5000);
        bar.setProgress(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The bar counts seconds: progress 3 seeks the player to 3000 ms.
        assertEquals(3000, player.getCurrentPosition());
    }

    @Test
    public void saveMovesTheFileUnderTheTypedNameAndRefusesAnEmptyName() {
        // A logged-in session with one free use, so saving is allowed without VIP.
        SessionUtil.login("13800000000");
        SessionUtil.put(AppConstants.KEY_FREE_COUNT, 1);
        AuditionActivity activity = open("asave.wav");
        File file = new File(StoragePaths.outputDir, "asave.wav");

        activity.findViewById(R.id.save_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_name);
        // A blank name is refused with a toast, and the file stays where it was.
        name.setText(" ");
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入文件名称", ShadowToast.getTextOfLatestToast());
        assertTrue(file.exists());

        // The dialog tells the screen where the file now is.
        RenameFileDialog.RenameFileListener screen = ReflectionHelpers.getField(dialog, "listener");
        // A one-element array, so the anonymous listener can write to it.
        String[] reported = new String[1];
        ((RenameFileDialog) dialog).setListener(new RenameFileDialog.RenameFileListener() {
            @Override
            public void onRenamed(String newName, String newPath) {
                // Records the new path before passing the call on, so the test sees where the
                // dialog put the file.
                reported[0] = newPath;
                screen.onRenamed(newName, newPath);
            }

            @Override
            public void onCancelled() {
                screen.onCancelled();
            }
        });
        // The typed name gets the source's .wav extension.
        name.setText("my clip");
        dialog.findViewById(R.id.btn_confirm).performClick();
        File saved = new File(StoragePaths.outputDir, "my clip.wav");
        assertEquals(saved.getAbsolutePath(), reported[0]);
        // The moved file is still the 2 s tone.
        assertEquals(2.0, TestSupport.duration(saved), 0.05);
        // The file was moved, not copied: the old name is gone.
        assertFalse(file.exists());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful save closes the screen.
        assertTrue(activity.isFinishing());
        // A save without VIP uses up a free use.
        assertEquals(0, SessionUtil.get(AppConstants.KEY_FREE_COUNT, -1));
    }

    @Test
    public void saveWithoutVipAndNoFreeUseLeftShowsTheVipDialog() {
        SessionUtil.login("13800000000");
        // No free use left and no VIP, so saving must stop at the VIP dialog.
        SessionUtil.put(AppConstants.KEY_FREE_COUNT, 0);
        AuditionActivity activity = open("avip.wav");

        activity.findViewById(R.id.save_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipLimitDialog);
        // Nothing is moved while the VIP dialog shows.
        assertTrue(new File(StoragePaths.outputDir, "avip.wav").exists());
    }

    @Test
    public void discardDeletesTheFile() {
        AuditionActivity activity = open("adiscard.wav");

        activity.findViewById(R.id.back_button).performClick();
        // The back dialog's second button discards: it deletes the output and closes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_second).performClick();
        assertFalse(new File(StoragePaths.outputDir, "adiscard.wav").exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ringtoneSetsEachOfTheThreeKinds() {
        // MediaProvider answers for MediaStore.AUTHORITY, so the screen's media-store insert gets
        // id 1.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        AuditionActivity activity = open("aring.wav");
        // The same index pairs each option with the setting it must write.
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        int[] options = {R.id.layout_option_first, R.id.layout_option_second, R.id.layout_option_third};
        for (int kind = 0; kind < 3; kind++) {
            chooseRing(activity, options[kind]);
            String value = Settings.System.getString(app.getContentResolver(), settings[kind]);
            assertNotNull(settings[kind], value);
            // Each setting holds the inserted row's URI, which is the insert URI with id 1
            // appended.
            assertTrue(value, value.endsWith("/external/audio/media/1"));
        }
    }

    @Test
    public void ringtoneWithoutTheWriteSettingsGrantAsksForItThenSets() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // The write-settings app-op is errored for this app, so the screen must ask before
        // writing.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        AuditionActivity activity = open("agrant.wav");

        chooseRing(activity, R.id.layout_option_first);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, request.intent.getAction());
        // The screen makes this request with code 4660, and the result below comes back on the
        // same request.
        assertEquals(4660, request.requestCode);
        // Nothing is written while the grant is missing.
        assertEquals(null, Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // After the grant, the RESULT_OK result leads the screen to set the ringtone.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertNotNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
    }

    @Test
    public void shareOpensAChooserWithTheFile() {
        AuditionActivity activity = open("ashare.wav");

        activity.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing wraps an ACTION_SEND in a chooser instead of starting it directly.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI's path is the output's absolute path.
        assertEquals(new File(StoragePaths.outputDir, "ashare.wav").getAbsolutePath(), stream.getPath());
    }

    /**
     * A 2 s output in the output folder, opened with the "chosePath" extra the tools pass. The
     * player is told a longer length: the screen's setup runs the clock on by several seconds.
     */
    private AuditionActivity open(String name) {
        // Written straight into the output folder, where saving and discarding act on it.
        File file = TestSupport.tone(new File(StoragePaths.outputDir, name), 2, 440, 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(app, AuditionActivity.class).putExtra("chosePath", file.getAbsolutePath());
        // setup() runs create, start and resume.
        AuditionActivity activity = Robolectric.buildActivity(AuditionActivity.class, intent).setup().get();
        // Idling runs what setup posted, including the start of playback.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void chooseRing(Activity activity, int option) {
        // Opens the sound-type sheet, picks one option and confirms; idling afterwards lets the
        // setting be written.
        activity.findViewById(R.id.ringtone_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(option).performClick();
        sheet.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The host's media store: knows no file yet, takes the row the ringtone code inserts as id 1,
     * and keeps what is written to it in a file.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only an _ID column and no rows, so every lookup finds no existing entry and the
            // screen inserts one.
            return new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
        }

        @Override
        public String getType(Uri uri) {
            // The same fixed type for every URI.
            return "audio/x-wav";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert gets id 1, whatever the URI.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file name comes from the URI's last segment, so ".../media/1" becomes "media-1"
            // in the cache folder.
            File file = new File(getContext().getCacheDir(), "media-" + uri.getLastPathSegment());
            // parseMode turns a mode string such as "w" or "rw" into the open flags.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }
}
