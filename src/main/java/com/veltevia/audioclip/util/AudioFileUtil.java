package com.veltevia.audioclip.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.model.MusicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The device's audio and video (through MediaStore), the app's own results (the files in
 * StoragePaths.outputDir), the output names of the audio jobs, and deleting a file.
 *
 * An output is named after its (first) input: base name without blanks + "@" + the job's label,
 * in StoragePaths.outputDir, e.g. "song@变速.mp3". Extraction and format conversion get no
 * extension (the caller appends the chosen format); merge and mix give ".mp3"; the other jobs keep
 * the input's extension. The timestamped form puts the current milliseconds before the extension.
 *
 * scanFolder lists a music app's download folder (StoragePaths.qqMusicDir, neteaseMusicDir).
 *
 * The other version of the program names some members differently (PathType, getOutputPath,
 * getRenamedOutputPath, getAllVideos, getAudioFiles, deleteAudioFile, OnFileDeletedListener) and
 * has three scans of its own (scanMultimedia, scanRecordings, scanClips); they are here too.
 */
public class AudioFileUtil {

    public enum AudioTaskType {
        AUDIO_EXTRACTION_V2, VARIABLE_SPEED, FORMAT_CONVERSION, STEREO_SEPARATE, MERGE_AUDIO,
        CUT_AUDIO, MIX_AUDIO, STEREO_SYNTHESIS, DAN_CHU, DAN_RU
    }

    /** The other version's name for the task types it uses. */
    public enum PathType {
        AUDIO_EXTRACTION_V2
    }

    public interface DeleteCallback {
        void onDeleted();
    }

    public interface OnFileDeletedListener extends DeleteCallback {
    }

    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList(
            "mp3", "aac", "m4a", "flac", "wav", "wma", "ogg", "oga", "opus", "amr", "ape", "mka", "ac3");

    // ---------------------------------------------------------------- output names

    /** Base name of the file: no folder, no extension, no blanks. */
    public static String generateFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return name.replaceAll("\\s+", "");
    }

    public static String buildOutputPath(AudioTaskType type, boolean variant, String... inputs) {
        return outputPath(type, variant, false, inputs[0]);
    }

    public static String buildTimestampedOutputPath(AudioTaskType type, boolean variant, String... inputs) {
        return outputPath(type, variant, true, inputs[0]);
    }

    /** Output of type for input: with the input's extension or none, timestamped or not. */
    public static String buildOutputPathWithMode(AudioTaskType type, boolean keepExtension, boolean timestamped, String input) {
        return outputDir() + "/" + generateFileName(input) + label(type, false)
                + (timestamped ? String.valueOf(System.currentTimeMillis()) : "")
                + (keepExtension ? extension(input) : "");
    }

    /** Output of a job on two files, named after the first. */
    public static String getAudioOutputFile(AudioTaskType type, boolean variant, String first, String second) {
        return outputPath(type, variant, false, first);
    }

    public static String getOutputPath(PathType type, boolean variant, String input) {
        return buildOutputPath(AudioTaskType.valueOf(type.name()), variant, input);
    }

    public static String getRenamedOutputPath(PathType type, boolean variant, String input) {
        return buildTimestampedOutputPath(AudioTaskType.valueOf(type.name()), variant, input);
    }

    private static String outputPath(AudioTaskType type, boolean variant, boolean timestamped, String input) {
        String ext;
        switch (type) {
            case AUDIO_EXTRACTION_V2:
            case FORMAT_CONVERSION:
                ext = "";
                break;
            case MERGE_AUDIO:
            case MIX_AUDIO:
                ext = ".mp3";
                break;
            default:
                ext = extension(input);
                if (ext.isEmpty()) {
                    ext = ".mp3";
                }
        }
        return outputDir() + "/" + generateFileName(input) + label(type, variant)
                + (timestamped ? String.valueOf(System.currentTimeMillis()) : "") + ext;
    }

    private static String label(AudioTaskType type, boolean variant) {
        switch (type) {
            case AUDIO_EXTRACTION_V2:
                return "@提取音频";
            case VARIABLE_SPEED:
                return "@变速";
            case FORMAT_CONVERSION:
                return "@格式转换";
            case STEREO_SEPARATE:
                return variant ? "@右声道" : "@左声道";
            case MERGE_AUDIO:
                return "@合并";
            case CUT_AUDIO:
                return "@裁剪";
            case MIX_AUDIO:
                return "@混音";
            case STEREO_SYNTHESIS:
                return "@立体声合成";
            case DAN_CHU:
                return "@淡出";
            default:
                return "@淡入";
        }
    }

    /** ".mp3" for "/a/b.mp3"; "" when the name has no extension. */
    private static String extension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot).toLowerCase(Locale.ROOT) : "";
    }

    private static String outputDir() {
        File dir = new File(StoragePaths.outputDir);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return StoragePaths.outputDir;
    }

    // ---------------------------------------------------------------- device media (MediaStore)

    /** Every video in the media store whose file exists, newest first. */
    public static List<MusicInfo> getVideoFiles(Context context) {
        List<MusicInfo> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.DATE_MODIFIED},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String path = text(cursor, MediaStore.Video.Media.DATA);
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                MusicInfo info = fromStore(cursor, path);
                info.setAlbum(text(cursor, MediaStore.Video.Media.SIZE));
                info.setVideoPic(path);
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public static List<MusicInfo> getAllVideos(Context context) {
        return getVideoFiles(context);
    }

    /** Audio of the media store whose file name contains keywords (all of it for ""). */
    public static List<MusicInfo> searchMusicByName(Context context, String keywords) {
        String key = keywords == null ? "" : keywords.trim().toLowerCase(Locale.ROOT);
        List<MusicInfo> list = new ArrayList<>();
        for (MusicInfo info : storeAudio(context)) {
            if (info.getName().toLowerCase(Locale.ROOT).contains(key)) {
                list.add(info);
            }
        }
        return list;
    }

    /** All audio of the media store. */
    public static List<MusicInfo> scanMultimedia(Context context) {
        return storeAudio(context);
    }

    /** Audio of the media store that lies in a recorder's folder (Recordings, Recorder, sound_recorder, ...). */
    public static List<MusicInfo> scanRecordings(Context context) {
        List<MusicInfo> list = new ArrayList<>();
        for (MusicInfo info : storeAudio(context)) {
            File folder = new File(info.getPath()).getParentFile();
            if (folder != null && folder.getAbsolutePath().toLowerCase(Locale.ROOT).contains("record")) {
                list.add(info);
            }
        }
        return list;
    }

    private static List<MusicInfo> storeAudio(Context context) {
        List<MusicInfo> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATE_ADDED,
                        MediaStore.Audio.Media.DATE_MODIFIED},
                null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String path = text(cursor, MediaStore.Audio.Media.DATA);
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                MusicInfo info = fromStore(cursor, path);
                String title = text(cursor, MediaStore.Audio.Media.TITLE);
                if (title != null) {
                    info.setTitle(title);
                }
                info.setSinger(known(text(cursor, MediaStore.Audio.Media.ARTIST)));
                info.setAlbum(known(text(cursor, MediaStore.Audio.Media.ALBUM)));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** name, path, folder, title (base name), times (added in ms, modified in s) and first letter of a store row. */
    private static MusicInfo fromStore(Cursor cursor, String path) {
        File file = new File(path);
        String name = text(cursor, MediaStore.MediaColumns.DISPLAY_NAME);
        MusicInfo info = describe(file, TextUtils.isEmpty(name) ? file.getName() : name);
        String added = text(cursor, MediaStore.MediaColumns.DATE_ADDED);
        if (added != null) {
            info.setTime(added + "000");
        }
        info.setTime1(text(cursor, MediaStore.MediaColumns.DATE_MODIFIED));
        return info;
    }

    private static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /** The media store writes "<unknown>" for a missing tag. */
    private static String known(String value) {
        return "<unknown>".equals(value) ? "未知" : value;
    }

    // ---------------------------------------------------------------- the app's own results

    /** Audio and video results in the output folder last changed in the given year and month, newest first. */
    public static List<MusicInfo> getMusicByMonth(Context context, String dateText, String month) {
        List<MusicInfo> list = new ArrayList<>();
        int year;
        int monthNumber;
        try {
            year = Integer.parseInt(DateFormatUtil.splitYearMonth(dateText)[0]);
            monthNumber = Integer.parseInt(month.trim());
        } catch (RuntimeException e) {
            return list;
        }
        Calendar calendar = Calendar.getInstance();
        for (File file : outputFiles(true)) {
            calendar.setTimeInMillis(file.lastModified());
            if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == monthNumber) {
                list.add(describe(file, file.getName()));
            }
        }
        return list;
    }

    public static List<MusicInfo> getAudioFiles(Context context, String dateText, String month) {
        return getMusicByMonth(context, dateText, month);
    }

    /** The audio results in the output folder, newest first. */
    public static List<MusicInfo> scanClips(Context context) {
        List<MusicInfo> list = new ArrayList<>();
        for (File file : outputFiles(false)) {
            list.add(describe(file, file.getName()));
        }
        return list;
    }

    /** The audio files under folder and its subfolders (a music app's download folder), newest first. */
    public static List<MusicInfo> scanFolder(String folder) {
        List<File> files = new ArrayList<>();
        collectAudio(new File(folder), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<MusicInfo> list = new ArrayList<>();
        for (File file : files) {
            list.add(describe(file, file.getName()));
        }
        return list;
    }

    private static void collectAudio(File folder, List<File> files) {
        File[] all = folder.listFiles();
        if (all == null) {
            return;
        }
        for (File file : all) {
            String name = file.getName();
            if (file.isDirectory()) {
                collectAudio(file, files);
            } else if (AUDIO_EXTENSIONS.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT))) {
                files.add(file);
            }
        }
    }

    private static List<File> outputFiles(boolean withVideo) {
        List<File> files = new ArrayList<>();
        File[] all = new File(StoragePaths.outputDir).listFiles();
        if (all == null) {
            return files;
        }
        for (File file : all) {
            if (!file.isFile()) {
                continue;
            }
            String name = file.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (AUDIO_EXTENSIONS.contains(ext) || (withVideo && FileUtil2.isVideoFile(name))) {
                files.add(file);
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }

    private static MusicInfo describe(File file, String name) {
        MusicInfo info = new MusicInfo();
        info.setName(name);
        info.setPath(file.getAbsolutePath());
        info.setParentPath(file.getParent());
        int dot = name.lastIndexOf('.');
        info.setTitle(dot > 0 ? name.substring(0, dot) : name);
        info.setTime(String.valueOf(file.lastModified()));
        String pinyin = LetterUtils.toPinyin(name);
        info.setFirstLetter(TextUtils.isEmpty(pinyin) ? "" : pinyin.toUpperCase(Locale.ROOT).substring(0, 1));
        return info;
    }

    // ---------------------------------------------------------------- media scanner and deleting

    /** Tells the media scanner about a new or changed file. */
    public static void scanMediaFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * Deletes the file and its media-store row; the callback (may be null) runs once the file is
     * gone, a failure is shown as a toast.
     */
    public static void deleteMusicFile(Context context, String path, DeleteCallback callback) {
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file != null && file.exists() && !file.delete()) {
            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (file != null) {
            try {
                Uri files = MediaStore.Files.getContentUri("external");
                context.getContentResolver().delete(files, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            } catch (RuntimeException e) {
                // the row goes with the next media scan
                scanMediaFile(context, file.getAbsolutePath());
            }
        }
        if (callback != null) {
            callback.onDeleted();
        }
    }

    public static void deleteFile(Context context, String path, DeleteCallback callback) {
        deleteMusicFile(context, path, callback);
    }

    public static void deleteAudioFile(Context context, String path, OnFileDeletedListener listener) {
        deleteMusicFile(context, path, listener);
    }
}
