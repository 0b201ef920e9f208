/*
 * Scans the device media store on a background thread for audio or video files and turns each row
 * into a MusicInfo. It then builds bindable list items on the handler's thread. loadAudioFiles or
 * loadVideoFiles starts a scan; the worker appends to musicInfos and then sends a message whose
 * what value (0 for audio, 1 for video) tells messageHandler which item list to fill from
 * musicInfos. Item view models are constructed with this instance. confirmCommand reads the
 * selection state (chosenMusic, chosenPaths, isMergeMode, isRemaxEnabled) to pick the next screen.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.model.Song;
import com.veltevia.audioclip.util.LetterUtils;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.viewmodel.item.AudioItemViewModel;
import com.veltevia.audioclip.viewmodel.item.VideoItemViewModel;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ResourceVideoViewModel extends BaseViewModel {

    public ResourceVideoViewModel(@NonNull Application application) {
        super(application);
    }

    public ObservableField<String> title = new ObservableField<>("");
    public ObservableArrayList<Song> songs = new ObservableArrayList<>();
    /**
     * Calls the base class finish(); it does not reload any list.
     */
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs this view model, and messages from the scan threads are handled there. A what of
     * 0 fills resourceItems, 1 fills videoItems, and any other value is ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //这里可以进行UI操作
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    addItems();
                    break;
                case 1:
                    buildVideoItems();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Audio rows shown through resource_video_item; only addItems fills this list.
     */
    public ObservableArrayList<AudioItemViewModel> resourceItems = new ObservableArrayList<>();
    public BindingRecyclerViewAdapter<AudioItemViewModel> resourceAdapter = new BindingRecyclerViewAdapter<>();
    public ItemBinding<AudioItemViewModel> resourceItemBinding = ItemBinding.of(1, R.layout.resource_video_item);
    /**
     * Raw scan results shared by both queries. Each scan appends and nothing clears it, so a
     * second scan on the same instance adds the rows again.
     */
    public ObservableArrayList<MusicInfo> musicInfos = new ObservableArrayList<>();


    public ObservableArrayList<VideoItemViewModel> videoItems = new ObservableArrayList<>();
    public BindingRecyclerViewAdapter<VideoItemViewModel> videoAdapter = new BindingRecyclerViewAdapter<>();
    public ItemBinding<VideoItemViewModel> videoItemBinding = ItemBinding.of(1, R.layout.video_list_item);

    public ObservableBoolean selected = new ObservableBoolean();
    public ObservableField<MusicInfo> chosenMusic = new ObservableField<>();
    /**
     * In merge mode, the whole chosenPaths map is serialised with Gson and passed as the chosePath
     * string. When isRemaxEnabled is set, isRemax is added too, and in that branch it is always
     * true. Otherwise the single chosenMusic value goes to the cut screen under the same chosePath
     * key.
     */
    public BindingCommand confirmCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            if (isMergeMode.get()) {
                if (isRemaxEnabled.get()) {
                    RouteNavigator.navigateWithStringAndBoolean("/veltevia/MergeActivity", "chosePath", new Gson().toJson(chosenPaths), "isRemax", isRemaxEnabled.get());
                } else {
                    RouteNavigator.navigateWithString("/veltevia/MergeActivity", "chosePath", new Gson().toJson(chosenPaths));
                }

            } else {
                RouteNavigator.navigateWithObject("/veltevia/CutAudioActivity", "chosePath", chosenMusic.get());
            }
        }
    });
    public ObservableField<String> selectedPath = new ObservableField<>("");

    public MutableLiveData<ResourceVideoViewModel> viewModelLiveData = new MutableLiveData<>();
    public BindingCommand readyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // postValue may be called from any thread, and observers receive this instance on the
            // main thread.
            viewModelLiveData.postValue(ResourceVideoViewModel.this);
        }
    });
    /**
     * Because it is a map, putting an existing key again replaces its entry rather than adding a
     * second one. In merge mode, confirmCommand serialises it as JSON.
     */
    public Map<String, MusicInfo> chosenPaths = new HashMap<>();
    public ObservableBoolean isMergeMode = new ObservableBoolean();
    public ObservableBoolean isRemaxEnabled = new ObservableBoolean();

    /**
     * Wraps every musicInfos entry, in scan order, and appends it to resourceItems. It does not
     * clear first, so each call adds the full list again.
     */
    private void addItems() {
        for (int i = 0; i < musicInfos.size(); i++) {
            resourceItems.add(new AudioItemViewModel(this, musicInfos.get(i)));
        }

    }

    public void loadAudioFiles(Context context) {
        // Returns at once while the worker thread runs the scan.
        queryAudioSongs(context);
    }

    public void loadVideoFiles(Context context) {
        queryVideos(context);
    }

    //查询sdcard卡上的歌曲
    public void queryAudioSongs(final Context context) {
        // Each call starts a new thread, and concurrent calls each append to musicInfos.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    ContentResolver resolver = context.getContentResolver();
                    String[] columns = new String[]{
                            MediaStore.Audio.AudioColumns.DISPLAY_NAME,
                            MediaStore.Audio.AudioColumns.ARTIST,
                            MediaStore.Audio.AudioColumns.ALBUM,
                            MediaStore.Audio.AudioColumns.DURATION,
                            MediaStore.Audio.AudioColumns.DATA,
                            MediaStore.Audio.AudioColumns.DATE_ADDED,
                            MediaStore.Audio.AudioColumns.DATE_MODIFIED
                    };
                    // No selection or sort order is given, so every audio row in external storage
                    // is read, in the provider's default order.
                    Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
                    // A null or empty cursor sends no message, so resourceItems stays as it was.
                    if (cursor != null && cursor.getCount() != 0) {
                        while (cursor.moveToNext()) {
                            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DISPLAY_NAME));
                            String singer = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
                            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                            String time = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
                            String time1 = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_ADDED));
                            String time2 = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_MODIFIED));
                            // Taken before translateUnknown runs. If the path has no parent
                            // directory, getParentFile() returns null, and the resulting exception
                            // ends the whole scan in the outer catch with no message sent.
                            String parentPath = new File(path).getParentFile().getPath();
                            name = translateUnknown(name);
                            singer = translateUnknown(singer);
                            album = translateUnknown(album);
                            path = translateUnknown(path);
                            // time ends up holding DATE_ADDED, not DURATION, turned from seconds
                            // into milliseconds by appending three zeros: "12" becomes "12000".
                            // time1 then holds DATE_MODIFIED as read.
                            time = translateUnknown(time1 + "000");
                            time1 = translateUnknown(time2);
                            MusicInfo musicInfo = new MusicInfo();
                            musicInfo.setName(name);
                            musicInfo.setSinger(singer);
                            musicInfo.setAlbum(album);
                            musicInfo.setPath(path);
                            musicInfo.setParentPath(parentPath);
                            musicInfo.setTime(time);
                            musicInfo.setTime1(time1);
                            // Stores the first character of the upper-cased pinyin of the name. An
                            // empty result makes charAt(0) throw, which aborts the scan through
                            // the outer catch.
                            musicInfo.setFirstLetter(LetterUtils.toPinyin(name).toUpperCase().charAt(0) + "");
                            musicInfos.add(musicInfo);
                            try {
                                // Pauses 50 ms per row, so scanning 200 files takes at least 10
                                // seconds before any item appears.
                                sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        Message message = new Message();
                        // Sent once, after the loop; a what of 0 makes messageHandler run
                        // addItems.
                        message.what = 0;
                        messageHandler.sendMessage(message);
                    }
                    // Closed outside the count check so that an empty cursor is also released.
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Only a value exactly equal to "<unknown>" is replaced by the fixed label. Null and any other
     * text, such as "a <unknown>", are returned unchanged, and the catch returns the text as it
     * stood.
     */
    public String translateUnknown(String text) {
        try {
            if (text != null) {
                if (text.equals("<unknown>")) {
                    text = text.replaceAll("<unknown>", "未知");
                }
            }
        } catch (Exception e) {
        }
        return text;
    }

    //查询本地视频
    public void queryVideos(final Context context) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    ContentResolver contentResolver = context.getContentResolver();
                    String[] columns = new String[]{
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.TITLE,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.DATE_MODIFIED,
                            MediaStore.Video.Media.MIME_TYPE,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.ARTIST,
                            MediaStore.Video.Media.ALBUM,
                            MediaStore.Video.Media.RESOLUTION,
                            MediaStore.Video.Media.DESCRIPTION,
                            MediaStore.Video.Media.IS_PRIVATE,
                            MediaStore.Video.Media.TAGS,
                            MediaStore.Video.Media.CATEGORY,
                            MediaStore.Video.Media.LANGUAGE,
                            MediaStore.Video.Media.LATITUDE,
                            MediaStore.Video.Media.LONGITUDE,
                            MediaStore.Video.Media.DATE_TAKEN,
                            MediaStore.Video.Media.MINI_THUMB_MAGIC,
                            MediaStore.Video.Media.BUCKET_ID,
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Video.Media.BOOKMARK,
                            MediaStore.Video.Media.DATA,
                    };
                    // Same unfiltered query shape as the audio scan, run over the external video
                    // table.
                    Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
                    if (null != cursor && cursor.getCount() != 0) {
                        while (cursor.moveToNext()) {
                            String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                            String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            String time1 = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                            // Reads the same DATA column as path, so videoPic holds the video
                            // file's own path.
                            String videoPic = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            File pathname = new File(path);
                            LogUtil.log("pathname--->",pathname.getAbsolutePath());
                            // Only rows for which this check on the file returns true become
                            // MusicInfo entries. Skipped rows still wait the 50 ms below.
                            if(com.xuexiang.xupdate.utils.d.a(pathname)) {
                                String parentPath = new File(path).getParentFile().getPath();
                                name = translateUnknown(name);
                                size = translateUnknown(size);
                                path = translateUnknown(path);
                                time1 = translateUnknown(time1 + "000");
                                videoPic = translateUnknown(videoPic);
                                MusicInfo musicInfo = new MusicInfo();
                                musicInfo.setName(name);
                                // The size column goes into the album field, and time holds
                                // DATE_ADDED in milliseconds, as in the audio scan.
                                musicInfo.setAlbum(size);
                                musicInfo.setPath(path);
                                musicInfo.setParentPath(parentPath);
                                musicInfo.setTime(time1);
                                musicInfo.setVideoPic(videoPic);
                                musicInfo.setFirstLetter(LetterUtils.toPinyin(name).toUpperCase().charAt(0) + "");
                                musicInfos.add(musicInfo);
                            }
                            try {
                                sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        Message message = new Message();
                        // A what of 1 makes messageHandler run buildVideoItems.
                        message.what = 1;
                        messageHandler.sendMessage(message);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Mirrors addItems for videoItems. Because it converts all of musicInfos, audio entries left
     * by an earlier audio scan on this instance also appear here.
     */
    private void buildVideoItems() {
        for (int i = 0; i < musicInfos.size(); i++) {
            videoItems.add(new VideoItemViewModel(this, musicInfos.get(i)));
        }

    }
}
