package com.veltevia.audioclip;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Host part for the tests: the device's media store ("media" authority) holding the files a test
 * made. Video queries answer the videos, audio queries the audio; every column asked for is filled
 * from the file (name, path, size, dates), others are null.
 */
public class MediaStoreFake extends ContentProvider {
    private static final List<File> videos = new ArrayList<>();
    private static final List<File> audios = new ArrayList<>();
    private static boolean failNext;

    /** Registers the store for this test with the given files. */
    public static void register(List<File> videoFiles, List<File> audioFiles) {
        videos.clear();
        videos.addAll(videoFiles);
        audios.clear();
        audios.addAll(audioFiles);
        failNext = false;
        Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
    }

    /** The next query fails as a store the app may not read does; later ones answer again. */
    public static void failNextQuery() {
        failNext = true;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (failNext) {
            failNext = false;
            throw new SecurityException("no access to " + uri);
        }
        List<File> files = uri.getPath().contains("/video/") ? videos : audios;
        MatrixCursor cursor = new MatrixCursor(projection);
        long id = 1;
        for (File file : files) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = value(projection[i], file, id);
            }
            cursor.addRow(row);
            id++;
        }
        return cursor;
    }

    private static Object value(String column, File file, long id) {
        String name = file.getName();
        switch (column) {
            case MediaStore.MediaColumns._ID:
                return id;
            case MediaStore.MediaColumns.DATA:
                return file.getAbsolutePath();
            case MediaStore.MediaColumns.DISPLAY_NAME:
                return name;
            case MediaStore.MediaColumns.TITLE:
                return name.substring(0, name.lastIndexOf('.'));
            case MediaStore.MediaColumns.SIZE:
                return file.length();
            case MediaStore.MediaColumns.DATE_ADDED:
            case MediaStore.MediaColumns.DATE_MODIFIED:
                return file.lastModified() / 1000;
            default:
                return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
