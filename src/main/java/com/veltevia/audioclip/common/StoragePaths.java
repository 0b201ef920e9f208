/*
 * Builds fixed storage path strings once, when the class loads, by appending fixed suffixes to the
 * external storage directory.
 */
package com.veltevia.audioclip.common;

import android.os.Environment;

public class StoragePaths {

    /**
     * Concatenating with an empty string turns the directory File into its path string.
     */
    public static final String appStorageRoot = Environment.getExternalStorageDirectory() + "";
    public static final String outputDir = Environment.getExternalStorageDirectory() + "/exampleco/audioclip/output";

    public static final String qqMusicDir = Environment.getExternalStorageDirectory() + "/qqmusic";

    public static final String neteaseMusicDir = Environment.getExternalStorageDirectory() + "/netease/cloudmusic/Music/";
}
