package com.veltevia.audioclip.picker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The host's media store for the tests: lists the given files as the device's audio. */
public class AudioStore extends ContentProvider {
    private static final List<File> AUDIO = new ArrayList<>();

    public static void register(File... files) {
        AUDIO.clear();
        AUDIO.addAll(Arrays.asList(files));
        Robolectric.setupContentProvider(AudioStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (!uri.getPath().contains("/audio/")) {
            return cursor;
        }
        for (File file : AUDIO) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                if (MediaStore.MediaColumns.DISPLAY_NAME.equals(column)) {
                    row[i] = file.getName();
                } else if (MediaStore.MediaColumns.DATA.equals(column)) {
                    row[i] = file.getAbsolutePath();
                } else if (MediaStore.MediaColumns.TITLE.equals(column)) {
                    row[i] = file.getName().replaceFirst("\\.[^.]*$", "");
                } else if (column.startsWith("date_")) {
                    row[i] = String.valueOf(file.lastModified() / 1000);
                } else {
                    row[i] = "<unknown>";
                }
            }
            cursor.addRow(row);
        }
        return cursor;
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
