package com.veltevia.audioclip.viewmodel.item;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.viewmodel.AudioUpdateViewModel;

import java.io.File;
import java.util.Locale;

/**
 * One track of the merge list (layout merge_item). The merge screen cuts each track from
 * {@link #startTime} to {@link #endTime} (ffmpeg -ss / -to) before joining them; both hold a time
 * as "HH:mm:ss.SSS". The first successful load sets them to the whole track: 00:00:00.000 to its
 * duration.
 */
public class MergeItemViewModel {
    public MusicInfo info;
    public ObservableBoolean isPlayable = new ObservableBoolean();
    public ObservableField<String> startTime = new ObservableField<>();
    public ObservableField<String> endTime = new ObservableField<>();

    /**
     * The prepared player from load(); kept until release().
     */
    private MediaPlayer player;

    /**
     * @param parent the list's view model (the item needs nothing from it)
     */
    public MergeItemViewModel(AudioUpdateViewModel parent, MusicInfo info) {
        this.info = info;
    }

    /**
     * Opens the track, synchronously, and sets isPlayable: true when the file exists and can be
     * prepared for playback. Loading again keeps the start and end already set.
     */
    public void load() {
        if (player != null) {
            isPlayable.set(true);
            return;
        }
        String path = info == null ? null : info.getPath();
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            isPlayable.set(false);
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (Exception e) {
            mediaPlayer.release();
            isPlayable.set(false);
            return;
        }
        player = mediaPlayer;
        if (startTime.get() == null) {
            startTime.set(formatTime(0));
        }
        if (endTime.get() == null) {
            endTime.set(formatTime(Math.max(0, mediaPlayer.getDuration())));
        }
        isPlayable.set(true);
    }

    /**
     * Frees the player opened by load().
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%02d:%02d:%02d.%03d",
                seconds / 3600, (seconds / 60) % 60, seconds % 60, millis % 1000);
    }
}
