/*
 * Checks that the path names an existing file, picks a MIME type from its extension and sends an
 * ACTION_VIEW intent through a chooser, so the user picks the app. When the platform map has no
 * type, the fallback uses FileUtil2's video-extension list, so the intent always carries at least
 * a wildcard type. Every failure ends in a short toast rather than an exception.
 */
package com.veltevia.audioclip.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

import gdut.bsx.share2.FileUtil;

/**
 * Opens an audio or video file in another app ("打开" of the More sheet). open and openAudioFile
 * are the names the screens use; openFile is the other version's name.
 */
public class AudioOpenUtil {

    public static void open(Context context, String path) {
        // A null or empty path counts as a missing file, so both cases get the same toast.
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.exists()) {
            Toast.makeText(context, "文件不存在或已损坏!", Toast.LENGTH_SHORT).show();
            return;
        }
        String mime = mimeType(path);
        Uri uri = FileUtil.getFileUri(context, mime, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime);
        // The receiving app reads the file through this URI, so the read grant must travel on the
        // intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Checking first shows a message instead of an empty chooser.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent chooser = Intent.createChooser(intent, "打开方式");
        // This flag lets a non-Activity Context start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openAudioFile(Context context, String path) {
        open(context, path);
    }

    public static void openFile(Context context, String path) {
        open(context, path);
    }

    private static String mimeType(String path) {
        int dot = path.lastIndexOf('.');
        // For example, "/sdcard/Song.MP3" gives "mp3".
        String ext = dot >= 0 ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime != null) {
            return mime;
        }
        return FileUtil2.isVideoFile(path) ? "video/*" : "audio/*";
    }
}
