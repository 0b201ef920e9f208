/*
 * Drives the my-audio list under Robolectric on two hosts, the standalone activity and the main
 * screen's second tab, and checks the listing, the month filter, the storage grant and each row
 * action. Each test writes generated tone files into the output folder with chosen modification
 * times, opens a host, then finds rows by laying the RecyclerView out at a fixed size and reading
 * their name views. Every row-action test loops over hosts() and clears the folder before each
 * pass, so both hosts start from the same files. Route requests are captured by RouteRecorder,
 * which setUp starts and tearDown stops. Asynchronous loading is awaited by advancing the main
 * looper in 100 ms steps until a condition holds.
 */
package com.veltevia.audioclip.myaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.peldevik.audioclip.MainActivity;
import com.peldevik.audioclip.ui.fragment.MyAudioFragment;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.RouteRecorder;
import com.veltevia.audioclip.TestSupport;
import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity;
import com.veltevia.audioclip.ui.activity.MyAudioActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * My audio: the list of the files the tools made, on its own screen (MyAudioActivity, opened by
 * route without extras) and on the main screen's second page (the peldevik MyAudioFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class MyAudioTest {
    /**
     * openMainPage grants both of these before opening the main screen, so its page can list files
     * without going through the permission view.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Every test reads and writes through this folder: made writes into it, clearOutput empties
     * it, and the rename test looks for its result here.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final File out = new File(StoragePaths.outputDir);

    /** A screen showing the list: the activity that owns the dialogs, and the list's root view. */
    private static final class Screen {
        /**
         * The host that shows dialogs and receives activity results; the notification-sound test
         * reads the settings grant request from it.
         */
        final Activity activity;
        /**
         * For the activity this is android.R.id.content, for the main page the fragment's view, so
         * every lookup stays inside the list's own page.
         */
        final View root;

        Screen(Activity activity, View root) {
            this.activity = activity;
            this.root = root;
        }
    }

    @Before
    public void setUp() {
        // Emptying the folder first keeps files left by an earlier test out of the list and the
        // counts.
        clearOutput();
        // Recording starts before any tap so RouteRecorder.last returns a request made in this
        // test.
        RouteRecorder.start();
    }

    @After
    public void tearDown() {
        RouteRecorder.stop();
    }

    @Test
    public void browsesTheChosenMonthNewestFirstAfterAnEmptyFolder() {
        Screen screen = openActivity();
        assertEquals("我一共剪辑了0首音频", text(screen, R.id.count_text));
        assertEquals(View.VISIBLE, screen.root.findViewById(R.id.empty_view).getVisibility());

        // Calendar months are zero-based while pickMonth takes the wheel value 3; both mean March
        // here, so early and late match and april does not.
        made("early.mp3", time(2023, Calendar.MARCH, 10));
        made("late.mp3", time(2023, Calendar.MARCH, 20));
        made("april.mp3", time(2023, Calendar.APRIL, 5));
        screen.root.findViewById(R.id.date_text).performClick();
        pickMonth(2023, 3);
        // The reload is asynchronous; waiting for two rows also proves the April file was filtered
        // out.
        until(() -> names(screen).size() == 2);
        // Newest first: late (the 20th) sorts above early (the 10th).
        assertEquals(List.of("late.mp3", "early.mp3"), names(screen));
        assertEquals("2023-03", text(screen, R.id.date_text));
        assertEquals("我一共剪辑了2首音频", text(screen, R.id.count_text));
        assertEquals(View.GONE, screen.root.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void mainScreenPageAsksForStorageThenListsTheFiles() {
        made("page.mp3", System.currentTimeMillis());
        // Counting observers before the main screen exists lets the check after destroy compare
        // only what this page added, whatever other observers are on the bus.
        int refreshers = TestSupport.busObservers("updateSuceess") + TestSupport.busObservers("canel");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals("My audio", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        settle();
        View root = page(main).getView();
        View permission = root.findViewById(R.id.permission_view);
        // Storage is not granted yet, so the page shows the permission view instead of the list.
        assertEquals(View.VISIBLE, permission.getVisibility());

        permission.performClick();
        // The page asks through its activity, so the request is read from the main activity's
        // shadow with request code 200.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Robolectric does not answer permission requests itself; the test grants the permissions
        // and then delivers the answer by hand.
        main.onRequestPermissionsResult(200, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Screen screen = new Screen(main, root);
        // Granting makes the page load the folder; waiting for one row covers the asynchronous
        // scan.
        until(() -> names(screen).size() == 1);
        assertEquals(List.of("page.mp3"), names(screen));
        assertEquals(View.GONE, permission.getVisibility());

        // The closed main screen leaves no list refreshers on the bus.
        controller.destroy();
        assertEquals(refreshers, TestSupport.busObservers("updateSuceess") + TestSupport.busObservers("canel"));
    }

    @Test
    public void tappingARowOpensTheAuditionScreenInPlayMode() {
        for (Supplier<Screen> host : hosts()) {
            // Clearing inside the loop keeps the first host's file out of the second host's list.
            clearOutput();
            File file = made("play.mp3", System.currentTimeMillis());
            Screen screen = host.get();
            row(screen, "play.mp3").performClick();
            // The tap routes instead of starting an activity directly, so the request is read from
            // RouteRecorder.
            Postcard request = RouteRecorder.last();
            assertEquals("/veltevia/AuditionActivity", request.getPath());
            assertEquals(file.getAbsolutePath(), request.getExtras().getString("chosePath"));
            assertTrue(request.getExtras().getBoolean("isPlay"));
        }
    }

    @Test
    public void editSheetSendsTheFileToThePickerForEachTool() {
        // options and tools are parallel arrays: pressing options[i] in the edit sheet must route
        // with tools[i].
        int[] options = {R.id.layout_first_type, R.id.layout_second_type, R.id.layout_third_type, R.id.layout_fourth_type};
        LocalAudioActivity.AudioSourceType[] tools = {LocalAudioActivity.AudioSourceType.FROM_CUT_AUDIO,
                LocalAudioActivity.AudioSourceType.FROM_MERGE_AUDIO, LocalAudioActivity.AudioSourceType.FROM_MIX_AUDIO,
                LocalAudioActivity.AudioSourceType.FROM_FORMAT_CONVERSION};
        // The fromPath and chosePath extras carry JSON strings, parsed back here with ARouter's
        // serialization service.
        SerializationService json = ARouter.getInstance().navigation(SerializationService.class);
        for (Supplier<Screen> host : hosts()) {
            clearOutput();
            File file = made("edit.mp3", System.currentTimeMillis());
            Screen screen = host.get();
            for (int i = 0; i < options.length; i++) {
                // The edit sheet is opened anew for each option, so each confirm produces exactly
                // one route request, read as RouteRecorder.last.
                row(screen, "edit.mp3").findViewById(R.id.tv_my_audio_edit).performClick();
                Dialog sheet = ShadowDialog.getLatestDialog();
                sheet.findViewById(options[i]).performClick();
                sheet.findViewById(R.id.tv_confirm).performClick();
                Postcard request = RouteRecorder.last();
                assertEquals("/veltevia/LocalAudioActivity", request.getPath());
                assertEquals(tools[i], json.parseObject(request.getExtras().getString("fromPath"), LocalAudioActivity.AudioSourceType.class));
                MusicInfo chosen = json.parseObject(request.getExtras().getString("chosePath"), MusicInfo.class);
                assertEquals(file.getAbsolutePath(), chosen.getPath());
            }
        }
    }

    @Test
    public void renameRefusesAnEmptyOrTakenNameAndTakesAFreeOne() {
        for (Supplier<Screen> host : hosts()) {
            clearOutput();
            File first = made("first.mp3", System.currentTimeMillis());
            // A second file exists so "second" is a taken name.
            made("second.mp3", System.currentTimeMillis() - 60_000);
            Screen screen = host.get();
            more(screen, "first.mp3", R.id.tv_option_first);
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText name = dialog.findViewById(R.id.et_name);
            View confirm = dialog.findViewById(R.id.btn_confirm);
            // Both an empty name and an existing base name show the same hint, keep the dialog
            // open and leave the original file in place.
            for (String refused : new String[]{"", "second"}) {
                name.setText(refused);
                confirm.performClick();
                assertEquals("该名称已存在", ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
                assertTrue(dialog.isShowing());
                assertTrue(first.exists());
            }
            // A free name closes the dialog and moves the file, keeping its .mp3 extension.
            name.setText("renamed");
            confirm.performClick();
            assertFalse(dialog.isShowing());
            assertFalse(first.exists());
            assertTrue(new File(out, "renamed.mp3").exists());
        }
    }

    @Test
    public void deleteRemovesTheFileAndTheRow() {
        for (Supplier<Screen> host : hosts()) {
            clearOutput();
            // keep is a minute older, so the newest-first list shows gone above keep.
            made("keep.mp3", System.currentTimeMillis() - 60_000);
            File gone = made("gone.mp3", System.currentTimeMillis());
            Screen screen = host.get();
            assertEquals(List.of("gone.mp3", "keep.mp3"), names(screen));
            more(screen, "gone.mp3", R.id.tv_option_sixth);
            // The delete option asks in an alert; its positive button confirms.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Deletion and the list refresh are asynchronous, so the test waits for the row to
            // disappear before checking the file and the count.
            until(() -> names(screen).size() == 1);
            assertFalse(gone.exists());
            assertEquals(List.of("keep.mp3"), names(screen));
            assertEquals("我一共剪辑了1首音频", text(screen, R.id.count_text));
        }
    }

    @Test
    public void shareOpensTheSystemChooserWithTheFile() {
        for (Supplier<Screen> host : hosts()) {
            clearOutput();
            File file = made("share.mp3", System.currentTimeMillis());
            Screen screen = host.get();
            more(screen, "share.mp3", R.id.tv_option_fourth);
            // Sharing starts a chooser on the application, which wraps the ACTION_SEND intent
            // carrying the file as EXTRA_STREAM.
            Intent chooser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(file.getAbsolutePath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        }
    }

    @Test
    public void openWithAnotherAppOffersTheAppsThatPlayIt() throws Exception {
        ComponentName player = new ComponentName("org.example.player", "org.example.player.PlayActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("audio/*");
        // Registered once before the loop; the package manager keeps it for both hosts.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(player, filter);
        for (Supplier<Screen> host : hosts()) {
            clearOutput();
            File file = made("open.mp3", System.currentTimeMillis());
            Screen screen = host.get();
            more(screen, "open.mp3", R.id.tv_option_second);
            Intent chooser = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(file.getAbsolutePath(), view.getData().getPath());
            // The type is only required to start with audio/, so any audio MIME type the code
            // picks passes.
            assertTrue(view.getType(), view.getType().startsWith("audio/"));
        }
    }

    @Test
    public void setAsNotificationSoundAsksForTheSettingsGrantThenMarksTheFile() {
        // The app-ops shadow controls whether the app may write system settings.
        ShadowAppOpsManager appOps = shadowOf(app.getSystemService(AppOpsManager.class));
        for (Supplier<Screen> host : hosts()) {
            clearOutput();
            File file = made("ring.mp3", System.currentTimeMillis());
            Screen screen = host.get();
            // Reset on each pass so the null check below is not affected by the sound the first
            // host set.
            Settings.System.putString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND, null);
            // Writing settings is refused at first, which sends the choice through the grant
            // screen.
            appOps.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
            more(screen, "ring.mp3", R.id.tv_option_third);
            Dialog sheet = ShadowDialog.getLatestDialog();
            // In the sheet the second option is chosen before confirming.
            sheet.findViewById(R.id.layout_option_second).performClick();
            sheet.findViewById(R.id.btn_confirm).performClick();
            // Not allowed to change settings yet: the grant screen opens, and its answer applies the choice.
            ShadowActivity.IntentForResult grant = shadowOf(screen.activity).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.intent.getAction());
            // The grant screen is started for a result with request code 4660, and nothing is
            // written until its answer comes back.
            assertEquals(4660, grant.requestCode);
            assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
            // Allowing the op before delivering RESULT_OK lets the activity's result handler apply
            // the stored choice.
            appOps.setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
            shadowOf(screen.activity).receiveResult(grant.intent, Activity.RESULT_OK, null);
            String set = Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND);
            // The store's row for the sound (a copy of the file) is marked as a notification sound.
            try (Cursor row = app.getContentResolver().query(Uri.parse(set), new String[]{
                    MediaStore.MediaColumns.DATA, MediaStore.Audio.Media.IS_NOTIFICATION}, null, null, null)) {
                assertTrue(row.moveToFirst());
                assertEquals(1, row.getInt(1));
                // The stored file has the source's length and about one second of audio, so it
                // holds the same content as the made file.
                assertEquals(file.length(), new File(row.getString(0)).length());
                assertEquals(1.0, TestSupport.duration(new File(row.getString(0))), 0.1);
            }
        }
    }

    // ---------------------------------------------------------------- screens

    private List<Supplier<Screen>> hosts() {
        // Activity first, then main page; each supplier opens a fresh screen only when called,
        // after the loop has made the files.
        return List.of(this::openActivity, this::openMainPage);
    }

    private Screen openActivity() {
        // An intent without extras, as when the screen is opened by route.
        MyAudioActivity activity = Robolectric.buildActivity(MyAudioActivity.class, new Intent()).setup().get();
        Screen screen = new Screen(activity, activity.findViewById(android.R.id.content));
        // The count text stays empty until the first load finishes, so a non-empty text marks the
        // list as ready.
        until(() -> text(screen, R.id.count_text).length() > 0);
        return screen;
    }

    /** The main screen's my-audio page, with storage already granted. */
    private Screen openMainPage() {
        shadowOf(app).grantPermissions(STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting the tab only takes effect once the looper runs, which attaches the page's
        // view.
        settle();
        Screen screen = new Screen(main, page(main).getView());
        until(() -> text(screen, R.id.count_text).length() > 0);
        return screen;
    }

    /**
     * Finds the page by type among the support fragment manager's fragments; throws if the tab's
     * fragment has not been created.
     */
    private static Fragment page(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyAudioFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no my-audio page");
    }

    /** Opens the row's more sheet and presses one of its options. */
    private static void more(Screen screen, String name, int option) {
        // The latest dialog is the sheet this tap just opened; settle then lets the chosen
        // option's dialog, chooser or route happen.
        row(screen, name).findViewById(R.id.tv_my_audio_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        settle();
    }

    /** Sets the month picker's wheels and confirms. */
    private static void pickMonth(int year, int month) {
        // The month picker is the latest alert dialog; its wheels are found by walking its view
        // tree.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // Depth-first order is taken as year wheel first and month wheel second.
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        // A NumberPicker is collected and not searched further, so its own inner views are never
        // visited.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    private static View row(Screen screen, String name) {
        // Only laid-out children are searched, so the row must fit within the 1080 by 1920 area.
        RecyclerView list = laidOut(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_my_audio_name)).getText().toString())) {
                return row;
            }
        }
        // The message lists the names currently shown to make a missing row easy to diagnose.
        throw new AssertionError("no row " + name + " in " + names(screen));
    }

    private static List<String> names(Screen screen) {
        RecyclerView list = laidOut(screen);
        List<String> names = new ArrayList<>();
        // Child order after layout is top-to-bottom display order, which the ordering assertions
        // rely on.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_my_audio_name)).getText().toString());
        }
        return names;
    }

    private static RecyclerView laidOut(Screen screen) {
        // RecyclerView adds its child rows during layout, so each read measures and lays the list
        // out at a fixed 1080 by 1920 first.
        RecyclerView list = screen.root.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(Screen screen, int id) {
        return ((TextView) screen.root.findViewById(id)).getText().toString();
    }

    // ---------------------------------------------------------------- files and time

    private File made(String name, long modified) {
        // The modification time set next is what the list sorts by and filters by month.
        File file = TestSupport.tone(new File(out, name), 1, 440, 1);
        // Asserting the result keeps a failed time change from silently breaking the order and
        // month checks.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private void clearOutput() {
        // listFiles returns null when the folder is missing; only its direct files are deleted,
        // then mkdirs recreates it.
        File[] files = out.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        out.mkdirs();
    }

    private static long time(int year, int month, int day) {
        // clear() zeroes every field, including seconds and milliseconds, so only the given date
        // and noon remain; for example time(2023, Calendar.MARCH, 20) is 20 March 2023 at 12:00
        // local time.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, 12, 0);
        return calendar.getTimeInMillis();
    }

    /** Runs the main looper a little (frames, bindings and posted results). */
    private static void settle() {
        // Advances the main looper's clock by 100 ms, running tasks due within that window,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void until(BooleanSupplier condition) {
        // Each poll settles before checking, so posted work can complete between checks; the
        // 10_000 limit passed to TestSupport.waitFor bounds the wait.
        TestSupport.waitFor(() -> {
            settle();
            return condition.getAsBoolean();
        }, 10_000);
    }
}
