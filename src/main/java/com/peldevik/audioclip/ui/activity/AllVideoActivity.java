/*
 * Lists the device's video files and lets the user pick them, either for audio extraction or, in
 * synthesis mode, as the single video to combine with audio. Once storage permission is granted,
 * loadVideos reads the files on an IO thread and builds the adapter on the main thread. allVideos
 * keeps the full list, while displayedVideos is the filtered list the adapter shows. In extraction
 * mode several picks are allowed: the conversion dialog's callback converts the first pick, and
 * each ffmpeg success moves processIndex on to the next until the batch ends. In synthesis mode
 * one video is chosen, tracked by its index in allVideos.
 */
package com.peldevik.audioclip.ui.activity;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.ffmpeg.task.FFmpegCallback;
import com.mobile.ffmpeg.task.FFmpegTask;
import com.peldevik.audioclip.R;
import com.veltevia.audioclip.adapter.AllVideoAdapter;
import com.veltevia.audioclip.databinding.ActivityAllVideoBinding;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.dialog.AudioConversionBottomSheetDialog;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.dialog.VipLimitDialog;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.FileUtil2;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.view.CommonItemDecoration;
import com.veltevia.audioclip.viewmodel.AllVideoViewModel;
import com.xinqidian.adcommon.config.AppConfig;
import com.xinqidian.adcommon.bus.EventBus;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.LogUtils;
import com.xinqidian.adcommon.util.StatusBarUtils;
import com.xinqidian.adcommon.util.SpUtils;
import com.xinqidian.adcommon.util.ToastUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 选择本地文件并提取音频的界面
 */
@Route(path = "/veltevia/AllVideoActivity")
public class AllVideoActivity extends BaseActivity<ActivityAllVideoBinding, AllVideoViewModel> {

    /**
     * Used only in extraction mode; picks are kept in tap order, which is the order they are
     * converted.
     */
    private List<MusicInfo> selectedVideos = new ArrayList<>(); //选中的音频文件
    private AllVideoAdapter adapter; //音频列表适配器
    /**
     * This same list object is given to the adapter, so search filters it in place and then
     * notifies the adapter. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<MusicInfo> displayedVideos; //展示的音频列表文件
    /**
     * Null until loadVideos succeeds, which is why the search and cancel handlers check it before
     * use.
     */
    private List<MusicInfo> allVideos; //记录所有的音频文件
    @Autowired(name = "isHecheng")
    boolean isSynthesisMode; //是否为音视频合成模式
    /**
     * Disposed in onDestroy so a late load result is not delivered to a destroyed activity.
     */
    private Disposable loadDisposable;//用于加载本地文件
    private int selectedPosition = -1; //记录选择合成视频的位置 (in allVideos, which search leaves unchanged)
    private MessageDialog loadingDialog;
    private AudioConversionBottomSheetDialog conversionDialog; //选择音频文件转音频底部弹窗
    private Observer updateObserver; // taken off the bus in onDestroy

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_all_video;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void onStimulateSuccessCall() {

    }


    @Override
    public void onStimulateSuccessDissmissCall() {
        // Users who are not logged-in VIPs gain one use when the rewarded ad closes, capped at 10.
        // For example, a stored 9 becomes 10, while a stored 10 is left as is and no toast is
        // shown.
        if (!SpUtils.isLogin() || !SpUtils.isVip()) {
            int cutNum = (int) SpUtils.get(AppConfig.USE_COUNT_KEY, AppConfig.DEFAULT_USE_COUNT);
            if (cutNum < 10) {
                cutNum++;
                int target = Math.min(cutNum, 10);
                SpUtils.put(AppConfig.USE_COUNT_KEY, target);
                ToastUtils.show("恭喜您, 成功增加次数!");
            }
        }
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        StatusBarUtils.setColor(this, Color.WHITE, 0);
        StatusBarUtils.setLightMode(this);
    }

    @Override
    public void initData() {
        super.initData();
        loadingDialog = new MessageDialog(this,"提取中,请稍后...");
        // Injection must run before any handler reads isSynthesisMode.
        ARouter.getInstance().inject(this);
        binding.loadingView.setVisibility(View.VISIBLE);
        // The list is loaded only from hasQuanXianInitData, so the loading view shown above stays
        // up until a permitted load finishes.
        checkAndRequestPermission();
        // conversionListener is a field initialised at construction, so it is already set when it
        // is passed here.
        conversionDialog = AudioConversionBottomSheetDialog.newInstance(this, conversionListener);
    }

    //已经打开了文件读写权限
    @Override
    public void hasQuanXianInitData() {
        super.hasQuanXianInitData();
        viewModel.hasPermission.set(true);
        loadVideos();
    }

    //没有打开文件读写权限
    @Override
    public void noQuanXianInitData() {
        super.noQuanXianInitData();
        viewModel.hasPermission.set(false);
        ToastUtils.show("没有权限无法读取手机中的文件");

    }

    /***
     * 加载本地文件列表
     */
    private void loadVideos() {
        loadDisposable = Single.create(new SingleOnSubscribe<List<MusicInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<MusicInfo>> emitter) throws Exception {
                List<MusicInfo> videos = AudioFileUtil.getAllVideos(AllVideoActivity.this);
                emitter.onSuccess(videos);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally hides the loading view after success, after an error and on
                        // dispose.
                        binding.loadingView.setVisibility(View.GONE);

                    }
                })
                .subscribe(new Consumer<List<MusicInfo>>() {
                    @Override
                    public void accept(List<MusicInfo> videos) {
                        allVideos = videos;
                        // A copy is used so search filtering never changes allVideos.
                        displayedVideos = new ArrayList<>(allVideos);
                        adapter = new AllVideoAdapter(AllVideoActivity.this, displayedVideos, itemClickListener);
                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(AllVideoActivity.this));
                        CommonItemDecoration decoration = new CommonItemDecoration(AllVideoActivity.this);
                        decoration.setDividerDrawable(getResources().getDrawable(R.drawable.shape_divider_video));
                        decoration.setPadding(16, 0);
                        binding.recyclerView.addItemDecoration(decoration);
                        binding.recyclerView.setAdapter(adapter);
                        // At this point displayedVideos holds every entry of allVideos, so its
                        // size decides whether the empty state shows.
                        viewModel.isEmpty.set(allVideos == null || displayedVideos.size() == 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.show("未知错误，请稍后重试");
                    }
                });
    }

    //视频列表项点击监听事件
    private AllVideoAdapter.OnItemClickListener itemClickListener = new AllVideoAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // position indexes displayedVideos, which differs from allVideos during a search. That
            // is why selectedPosition is converted with indexOf. For example, with allVideos [A,
            // B, C] and a search showing only [C], tapping row 0 chooses C and selectedPosition
            // becomes 2.
            MusicInfo video = displayedVideos.get(position);
            if (isSynthesisMode) { //视频合成
                if (video.isHasChose()) { //选中的视频再点击一次就会取消选中
                    video.setHasChose(false);
                    selectedPosition = -1;
                    adapter.notifyItemChanged(position, false);
                } else {
                    if (selectedPosition != -1) { //选中新视频之前取消前一个视频的选中状态
                        MusicInfo chosen = allVideos.get(selectedPosition);
                        chosen.setHasChose(false);
                        // A search may hide it; a hidden row is redrawn when it is shown again.
                        if (displayedVideos.contains(chosen)) {
                            adapter.notifyItemChanged(displayedVideos.indexOf(chosen), false);
                        }
                    }
                    video.setHasChose(true);
                    selectedPosition = allVideos.indexOf(video);
                    adapter.notifyItemChanged(position, true);
                }
                // Next is enabled only while one video is chosen.
                binding.nextButton.setEnabled(selectedPosition >= 0);
            } else {
                if (video.isHasChose()) {
                    selectedVideos.remove(video);
                } else {
                    // A pick whose file no longer exists on disk is ignored and its row is left
                    // unchanged.
                    if (!FileUtil2.isFileExists(video.getPath())) {
                        return;
                    }
                    selectedVideos.add(video);
                }
                // The flag is flipped after the list changes, and the new state is sent as the
                // row's change payload.
                video.setHasChose(!video.isHasChose());
                adapter.notifyItemChanged(position, video.isHasChose());
                binding.nextButton.setEnabled(selectedVideos.size() > 0);
            }

        }
    };

    //初始化界面监听
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // "updateSuceess" is posted when a batch conversion in this activity ends, and receiving
        // it finishes the activity. observeForever is not tied to the lifecycle, so onDestroy
        // removes this observer.
        EventBus.get().with("updateSuceess", String.class).
                observeForever(updateObserver = new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        onUpdateSuccess((String) o);
                    }

                    public void onUpdateSuccess(@Nullable String string) {
                        finish();

                    }
                });

        //关闭当前界面
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //展示搜索
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.searchLayout.setVisibility(View.VISIBLE);
            }
        });

        //搜索框文字变化
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text changes while the search bar is hidden, such as the reset from the cancel
                // button, are ignored; cancel restores the list itself.
                if (binding.searchLayout.getVisibility() == View.GONE) {
                    return;
                }

                if (displayedVideos != null && allVideos != null) {
                    if (displayedVideos.size() > 0) {
                        displayedVideos.clear();
                    }

                    if (s.length() == 0) {
                        if (allVideos.size() > 0) {
                            displayedVideos.addAll(allVideos);
                        }
                    } else {
                        for (MusicInfo audioFile : allVideos) {
                            // The match is a case-sensitive substring test on the name. For
                            // example, "Clip" matches "MyClip.mp4" but "clip" does not.
                            if (audioFile.getName().contains(s.toString())) {
                                displayedVideos.add(audioFile);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        //取消搜索按钮点击事件
        binding.cancelSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.searchLayout.setVisibility(View.GONE);
                binding.searchEdit.setText("");
                //列表尚未加载时无需恢复
                if (displayedVideos == null || allVideos == null) {
                    return;
                }
                // displayedVideos only ever holds entries taken from allVideos, so equal sizes
                // mean it already shows everything and no refresh is needed.
                if (displayedVideos.size() == allVideos.size()) {
                    return;
                }

                if (displayedVideos.size() > 0) {
                    displayedVideos.clear();
                }

                if (allVideos.size() > 0) {
                    displayedVideos.addAll(allVideos);
                }

                adapter.notifyDataSetChanged();
            }
        });

        //下一步
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入视频合成每次选择一个视频
                if(isSynthesisMode){
                    if (selectedPosition >= 0) {
                        // Guards against selectedPosition pointing past the end of the list, e.g.
                        // index 3 when only 3 items exist.
                        if (allVideos.size() < selectedPosition + 1) {
                            ToastUtils.show("文件不存在或已损坏!");
                            return;
                        }
                        MusicInfo video = allVideos.get(selectedPosition);
                        if (video != null && !TextUtils.isEmpty(video.getPath()) && new File(video.getPath()).exists()) {
                            RouteNavigator.navigateWithExtra("/veltevia/audioVideoSynthesisActivity","chosePath",video.getPath());
                        } else {
                            ToastUtils.show("文件不存在或已损坏!");
                        }
                    }
                }else {
                    // Converting more than one file requires login and then VIP; a single pick
                    // skips both checks.
                    if (selectedVideos.size() > 1) {
                        if (!SpUtils.isLogin()) {
                            RouteNavigator.toLogin();
                            return;
                        } else if (!SpUtils.isVip()) {
                            VipLimitDialog.createWithMessage(AllVideoActivity.this, "批量转换只有会员才能享受哦")
                                    .setListener(new VipLimitDialog.VipLimitListener() {
                                        @Override
                                        public void onUpgrade() {
                                            showStimulateAd();
                                        }

                                        @Override
                                        public void onLater() {
                                            RouteNavigator.navigate("/veltevia/VipActivity");
                                        }
                                    }).show();
                            return;
                        }
                    }
                    // No single item is passed to the dialog. onConvert works from selectedVideos
                    // rather than from its audioFile argument.
                    conversionDialog.setMusicInfo(null);
                    if (!conversionDialog.isShowing()) {
                        conversionDialog.show();
                    }
                }
            }
        });

        //若没有文件读写权限，打开文件读写权限
        binding.permissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View v) {
                // A request is made only while permission is missing.
                if (!viewModel.hasPermission.get()) {
                    toRequestPermissions();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.get().with("updateSuceess", String.class).removeObserver(updateObserver);
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    //是否显示横幅广告，默认不显示
    @Override
    public boolean isShowBannerAd() {
        // The banner shows only when the stored flag is true; a missing key counts as false.
        return (boolean) SpUtils.get(AppConfig.SHOW_BANNER_AD_KEY, false);
    }

    //此界面没有信息流广告
    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    //展示竖版和刺激广告
    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return true;
    }

    /**
     * True when the text contains any whitespace character, such as a tab or newline, not only a
     * space.
     */
    public boolean containSpace(CharSequence charSequence) {
        return Pattern.compile("\\s+").matcher(charSequence).find();
    }

    /**
     * Index into selectedVideos of the file being converted. It is reset to 0 when a batch starts
     * and advanced after each success.
     */
    private int processIndex = 0; //记录音频文件转换的位置
    /**
     * Rewritten by extractAudio or extractMp3Audio before each task, and read by the success
     * callback to open a single result.
     */
    private String outputPath;//转换文件输出路径

    /**
     * 音频文件格式确认转换监听
     */
    private AudioConversionBottomSheetDialog.OnConversionListener conversionListener = new AudioConversionBottomSheetDialog.OnConversionListener() {
        @Override
        public void onConvert(String format, @NonNull MusicInfo audioFile) {
            // Each confirm starts again from the first pick, whatever processIndex held before.
            if (selectedVideos.size() == 0) {
                ToastUtils.show("没有文件可进行转换");
                return;
            }

            if (selectedVideos.size() > 0) {
                processIndex = 0;
                startConversion(selectedVideos.get(0).getPath(),format);
            }
        }
    };


    private void startConversion(String path, String format) {
        // One loading dialog spans the whole batch. It closes on the last success or on any
        // failure.
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        String filePath = path;
        FFmpegTask task = new FFmpegTask();
        // Spaces are removed from the file name first, e.g. "/sdcard/my clip.mp4" becomes
        // "/sdcard/myclip.mp4", so the output is named without them.
        if (containSpace(filePath)) {
            File file = new File(filePath);
            FileUtil2.rename(filePath, file.getName().replace(" ", ""));
            String mNewPath = new File(FileUtil2.getFileByPath(filePath).getParent() + File.separator + file.getName().replace(" ", "")).getPath();
            //更新媒体库
            MediaScannerConnection.scanFile(this, new String[]{filePath, mNewPath},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
            filePath = mNewPath;
        }
        String[] commond;
        if (TextUtils.isEmpty(format) || "mp3".equalsIgnoreCase(format) ||
                "mp3".equalsIgnoreCase(format) || "MP3".equalsIgnoreCase(format) ||
                "flac".equalsIgnoreCase(format) || "FLAC".equalsIgnoreCase(format) ||
                "wav".equalsIgnoreCase(format) || "WAV".equalsIgnoreCase(format) ||
                "wma".equalsIgnoreCase(format)) {
            // An empty format or mp3/flac/wav/wma re-encodes the audio; any other format copies the
            // audio stream unchanged.
            commond = extractMp3Audio(filePath,format);
        } else {
            commond = extractAudio(filePath, format);
        }

        task.setCallback(new FFmpegCallback() {
            @Override
            public void onFFmpegStart() {
            }

            @Override
            public void onFFmpegSucceed(String succeedMsg) {
                LogUtils.log("err--->", succeedMsg);
                // With one pick, the result opens in the audition screen. With several, each
                // success converts the next pick, and the last one posts the bus event and
                // finishes. For example, three picks run with processIndex 0, 1 and 2, and the
                // batch ends when processIndex + 1 equals 3.
                if (selectedVideos.size() == 1) {
                    loadingDialog.dismiss();
                    RouteNavigator.navigateWithExtra("/veltevia/AuditionActivity","chosePath",outputPath);
                } else {
                    if (processIndex + 1 == selectedVideos.size()) {
                        loadingDialog.dismiss();
                            EventBus.get()
                                    .with("updateSuceess", String.class)
                                    .postValue("updateSuceess");
                        finish();
                    } else {
                        processIndex += 1;
                        String filePath = selectedVideos.get(processIndex).getPath();
                        startConversion(filePath,format);
                    }
                }
            }

            @Override
            public void onFFmpegFailed(String failMsg) {
                // A failure stops the chain, so picks after the failing file are not converted.
                LogUtils.log("err--->", failMsg);
                loadingDialog.dismiss();
                ToastUtils.show("文件格式不支持,请联系客服");
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                LogUtils.log("err--->", progress);
            }
        });
        task.execute(commond);
    }

    /**
     * 从视频中抠取音频（直接复制音频流）
     * @param filePath  原视频路径
     * @param format  音频格式
     */
    public String[] extractAudio(String filePath, String format) {
        // The format string becomes the file extension, e.g. "aac" gives ".aac". If that file
        // already exists, a renamed path is used instead of overwriting it.
        outputPath = AudioFileUtil.getOutputPath(AudioFileUtil.PathType.AUDIO_EXTRACTION_V2, false, filePath) + "." + format;
        if (FileUtil2.isFileExists(outputPath)) {
            outputPath = AudioFileUtil.getRenamedOutputPath(AudioFileUtil.PathType.AUDIO_EXTRACTION_V2, false, filePath) + "." + format;
        }
        // The audio stream is copied without re-encoding and video is dropped. Each path is one
        // argument, spaces included: "-i", "/a/b.mp4", "-acodec", "copy", "-vn", "/o/b.aac".
        return new String[]{"-i", filePath, "-acodec", "copy", "-vn", outputPath};
    }

    /***
     * 抠取音频并转码为目标格式（mp3/flac/wav/wma）
     * @param filePath  原视频路径
     * @param format  音频格式
     * @return ffmpeg命令参数
     */
  public String[] extractMp3Audio(String filePath, String format) {
        // Uses the same naming rule as extractAudio and likewise overwrites the shared outputPath
        // that the success callback reads.
        outputPath = AudioFileUtil.getOutputPath(AudioFileUtil.PathType.AUDIO_EXTRACTION_V2, false, filePath) + "." + format;
        if (FileUtil2.isFileExists(outputPath)) {
            outputPath = AudioFileUtil.getRenamedOutputPath(AudioFileUtil.PathType.AUDIO_EXTRACTION_V2, false, filePath) + "." + format;
        }
        // No codec is named, so ffmpeg chooses the encoder from the output file's extension; video
        // is dropped, as an ASF (.wma) output would otherwise carry it too.
        return new String[]{"-i", filePath, "-vn", outputPath};
    }
}
