/*
 * Maps the type index to a RingtoneManager kind and finds or creates the file's media-store row
 * with that kind's flag. It then makes that row's URI the system default for the kind. The pending
 * request lives in three static fields that setRingtone writes and applyPendingRingtone reads. As
 * a result, only the latest request waits for the grant, and it is applied at most once. Store,
 * settings and copy errors all end in the failure toast.
 */
package com.veltevia.audioclip.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Sets a file as the phone's ringtone (type 0), notification sound (1) or alarm (2), the three
 * rows of the ring sheet. Without the "modify system settings" grant the request is kept and the
 * grant screen is opened with request code 4660; the caller's onActivityResult then calls
 * applyPendingRingtone (applyRingtone is the same call under the fragment's name).
 */
public class RingtoneUtil {

    public static final int REQUEST_WRITE_SETTINGS = 4660;

    /**
     * There is one slot: a second request made before the grant screen returns replaces the first.
     */
    private static int pendingType;
    private static String pendingPath;
    private static String pendingTitle;

    public static void setRingtone(Activity activity, int type, String path, String title) {
        // Before Android 6 there is no runtime grant to check, so the call goes straight to apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity)) {
            pendingType = type;
            pendingPath = path;
            pendingTitle = title;
            Toast.makeText(activity, "请允许修改系统设置后再设置铃声", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            // The result code is not checked later. If the user refuses, the settings write in
            // apply throws a SecurityException, which becomes the failure toast.
            activity.startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
            return;
        }
        apply(activity, type, path, title);
    }

    public static void applyPendingRingtone(Activity activity) {
        if (pendingPath == null) {
            return;
        }
        String path = pendingPath;
        // The path is cleared before applying, so a repeated onActivityResult does nothing. The
        // type and title are left as they are but are not read until the next request sets a path.
        pendingPath = null;
        apply(activity, pendingType, path, pendingTitle);
    }

    public static void applyRingtone(Activity activity) {
        applyPendingRingtone(activity);
    }

    private static void apply(Activity activity, int type, String path, String title) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            Toast.makeText(activity, "文件不存在或已损坏!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any value other than 1 or 2, negatives included, selects the ringtone kind; 2 gives
        // TYPE_ALARM.
        int kind = type == 1 ? RingtoneManager.TYPE_NOTIFICATION
                : type == 2 ? RingtoneManager.TYPE_ALARM : RingtoneManager.TYPE_RINGTONE;
        try {
            Uri uri = mediaUri(activity.getContentResolver(), file, title, kind);
            RingtoneManager.setActualDefaultRingtoneUri(activity, kind, uri);
            Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
        } catch (RuntimeException | IOException e) {
            Toast.makeText(activity, "设置失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** The file's media-store row, marked for the given kind (inserted if the store lacks it). */
    private static Uri mediaUri(ContentResolver resolver, File file, String title, int kind) throws IOException {
        Uri table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentValues values = new ContentValues();
        // All three flags are written from kind. An existing row that was a ringtone and is now
        // set as an alarm keeps only IS_ALARM true.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, kind == RingtoneManager.TYPE_RINGTONE);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, kind == RingtoneManager.TYPE_NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, kind == RingtoneManager.TYPE_ALARM);
        String[] args = {file.getAbsolutePath()};
        // The row is found by the file's absolute path in the DATA column, and the first match is
        // reused.
        Cursor cursor = resolver.query(table, new String[]{MediaStore.Audio.Media._ID},
                MediaStore.Audio.Media.DATA + "=?", args, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    Uri row = ContentUris.withAppendedId(table, cursor.getLong(0));
                    resolver.update(row, values, null, null);
                    return row;
                }
            } finally {
                cursor.close();
            }
        }
        String name = file.getName();
        // With a null title, "/sdcard/bell.mp3" gives "bell", while ".bell" (dot at index 0) keeps
        // the whole name.
        values.put(MediaStore.MediaColumns.TITLE, title != null ? title
                : name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
        // The store takes only a concrete type.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        // An unknown extension or a non-audio type such as "video/mp4" is stored as "audio/mpeg".
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime != null && mime.startsWith("audio/") ? mime : "audio/mpeg");
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        // Before Android 10 the row points at the file itself, with no copy. If the insert yields
        // nothing, a file URI is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            Uri inserted = resolver.insert(table, values);
            return inserted != null ? inserted : Uri.fromFile(file);
        }
        // From Android 10 the store takes no path: a copy goes to the sound folder of its kind.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // The store places the copy in the public folder matching the kind.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, kind == RingtoneManager.TYPE_NOTIFICATION
                ? Environment.DIRECTORY_NOTIFICATIONS
                : kind == RingtoneManager.TYPE_ALARM ? Environment.DIRECTORY_ALARMS : Environment.DIRECTORY_RINGTONES);
        Uri inserted = resolver.insert(table, values);
        if (inserted == null) {
            // This reaches apply's catch and shows the failure toast.
            throw new IOException("media store refused " + name);
        }
        // Both streams close even if a write fails. The inserted row then stays in the store
        // without complete contents.
        try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(inserted)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return inserted;
    }
}
