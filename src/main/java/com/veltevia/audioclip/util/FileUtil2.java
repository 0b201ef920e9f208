package com.veltevia.audioclip.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Null-safe file helpers. Several operations carry two names: the second is the one the other
 * version of the program uses (isFileExists, rename, getFileByPath/findFile, delete, isUnplayable).
 */
public class FileUtil2 {

    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "3gp", "3g2", "avi", "mkv", "mov", "flv", "wmv", "m4v", "webm", "mpg", "mpeg", "ts", "rmvb", "rm");

    public static File toFile(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static File getFileByPath(String path) {
        return toFile(path);
    }

    public static File findFile(String path) {
        return toFile(path);
    }

    public static boolean fileExists(String path) {
        File file = toFile(path);
        return file != null && file.exists();
    }

    public static boolean isFileExists(String path) {
        return fileExists(path);
    }

    /** Renames the file inside its own folder; false if it is missing or the new name is taken. */
    public static boolean renameFile(String path, String newName) {
        File file = toFile(path);
        if (file == null || !file.exists() || TextUtils.isEmpty(newName)) {
            return false;
        }
        if (newName.equals(file.getName())) {
            return true;
        }
        File target = new File(file.getParent(), newName);
        return !target.exists() && file.renameTo(target);
    }

    public static boolean rename(String path, String newName) {
        return renameFile(path, newName);
    }

    /** Copies the file into its own folder under newName; the original stays. */
    public static boolean copyFileAs(String srcPath, String newName) {
        File src = toFile(srcPath);
        if (src == null || !src.isFile() || TextUtils.isEmpty(newName)) {
            return false;
        }
        File target = new File(src.getParent(), newName);
        if (target.getAbsolutePath().equals(src.getAbsolutePath())) {
            return true;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            target.delete();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = toFile(path);
        return file != null && file.isFile() && file.delete();
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    public static boolean isVideoFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        return dot >= 0 && VIDEO_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /** A video cannot be played by the audio player nor be set as a ringtone. */
    public static boolean isUnplayable(String path) {
        return isVideoFile(path);
    }

    public static boolean isRestrictedPath(String path) {
        return isVideoFile(path);
    }
}
