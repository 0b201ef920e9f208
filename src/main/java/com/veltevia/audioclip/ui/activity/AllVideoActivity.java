/*
 * Lists the device's video files in a searchable list and turns a selection into one of two
 * actions. The list is read on an io thread and shown on the main thread. A text search filters
 * displayList out of sourceList in place; both lists share the same MusicInfo objects, so each
 * row's chosen flag survives filtering. In isHecheng mode one video can be picked, and its path is
 * sent to the synthesis screen. Otherwise several videos are checked, and the conversion dialog
 * starts FFmpeg jobs one file at a time, each success starting the next through currentIndex. When
 * a batch finishes, "updateSuceess" is posted on LiveDataBus, and any post on that key closes this
 * activity.
 */
package com.veltevia.audioclip.ui.activity;

import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.ffmpeg.task.FFmpegExecutor;
import com.mobile.ffmpeg.task.FFmpegListener;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.adapter.AllVideoAdapter;
import com.veltevia.audioclip.databinding.ActivityAllVideoBinding;
import com.veltevia.audioclip.dialog.AudioConversionBottomSheetDialog;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.dialog.VipLimitDialog;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.FileUtil2;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.view.CommonItemDecoration;
import com.veltevia.audioclip.viewmodel.AllVideoViewModel;
import com.xinqidian.adcommon.app.AppConstants;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.LogUtil;
import com.xinqidian.adcommon.util.SessionUtil;
import com.xinqidian.adcommon.util.StatusBarUtil;
import com.xinqidian.adcommon.util.ToastUtil;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Route(path = "/veltevia/AllVideoActivity")
public class AllVideoActivity extends BaseActivity<ActivityAllVideoBinding, AllVideoViewModel> {
    /**
     * Shown when convertAudio starts and stays up across chained files. It is dismissed on
     * failure, after a single-file run, or after the last file of a batch.
     */
    private MessageDialog progressDialog;

    //全部视频
    private List<MusicInfo> sourceList;
    //当前展示的视频(搜索过滤后)
    private List<MusicInfo> displayList;
    /**
     * Built on displayList itself, so search edits that list in place instead of replacing it. It
     * stays null until the video list has loaded.
     */
    private AllVideoAdapter adapter;
    /**
     * 是否为合成模式
     */
    @Autowired
    boolean isHecheng;
    /**
     * The background load of the video list, disposed in onDestroy if it is still running.
     */
    private Disposable disposable;
    /**
     * Created once in initData with conversionListener and reused for every confirm.
     */
    private AudioConversionBottomSheetDialog conversionDialog;

    /**
     * Videos checked in non-synthesis mode, in tap order; convertAudio walks it with currentIndex.
     */
    private List<MusicInfo> selectedList = new ArrayList<>();
    /**
     * Overwritten each time a command is built, so after a single-file run it holds that file's
     * output path for the audition screen.
     */
    private String outputPath;
    // 合成模式下选中的位置 (in sourceList, which search leaves unchanged)
    private int selectedIndex = -1;
    // Taken off the bus in onDestroy.
    private Observer updateObserver;

    /**
     * The position is an index into displayList. Synthesis mode is single choice: tapping the
     * chosen row clears it, and tapping another row first clears the old one. For example, with
     * sourceList[3] chosen and hidden by a search, tapping a visible row that is sourceList[7]
     * clears item 3's flag without a redraw and sets selectedIndex to 7. The other mode toggles
     * membership in selectedList. In both modes the confirm button is enabled only while something
     * is selected.
     */
    private AllVideoAdapter.OnItemClickListener itemClickListener = new AllVideoAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            MusicInfo musicInfo = displayList.get(position);
            if (isHecheng) {
                if (musicInfo.isHasChose()) {
                    musicInfo.setHasChose(false);
                    selectedIndex = -1;
                    adapter.notifyItemChanged(position, false);
                } else {
                    if (selectedIndex != -1) {
                        //将之前选中的设置成未选中
                        MusicInfo oldMusicInfo = sourceList.get(selectedIndex);
                        oldMusicInfo.setHasChose(false);
                        // A search may hide it; a hidden row is redrawn when it is shown again.
                        if (displayList.contains(oldMusicInfo)) {
                            adapter.notifyItemChanged(displayList.indexOf(oldMusicInfo), false);
                        }
                    }
                    musicInfo.setHasChose(true);
                    // Stored as a sourceList index, which stays valid while the search reshapes
                    // displayList.
                    selectedIndex = sourceList.indexOf(musicInfo);
                    adapter.notifyItemChanged(position, true);
                }
                binding.confirmButton.setEnabled(selectedIndex >= 0);
            } else {
                if (musicInfo.isHasChose()) {
                    selectedList.remove(musicInfo);
                } else {
                    // Unchecking always works, but checking a file that no longer exists returns
                    // silently, leaving the flag and the button as they were.
                    if (!FileUtil2.fileExists(musicInfo.getPath())) {
                        return;
                    }
                    selectedList.add(musicInfo);
                }
                // The flag is flipped after selectedList is updated, so the redraw payload carries
                // the new state.
                musicInfo.setHasChose(!musicInfo.isHasChose());
                adapter.notifyItemChanged(position, musicInfo.isHasChose());
                //选中
                binding.confirmButton.setEnabled(selectedList.size() > 0);
            }
        }

    };

    /**
     * 变量
     */
    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_all_video;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    /**
     * After a rewarded ad closes, a user who is not logged in or not VIP gets one more stored use,
     * up to 10. A stored 9 becomes 10 with a toast; a stored 10 is left alone with no toast.
     */
    @Override
    public void onStimulateSuccessDissmissCall() {
        if (!SessionUtil.isLogin() || !SessionUtil.isVip()) {
            int usedCount = (int) SessionUtil.get(AppConstants.STIMULATE_COUNT_KEY, AppConstants.STIMULATE_COUNT_DEFAULT);
            if (usedCount < 10) {
                usedCount++;
                int max = Math.min(usedCount, 10);
                SessionUtil.put(AppConstants.STIMULATE_COUNT_KEY, max);
                ToastUtil.show("恭喜您, 成功增加次数!");
            }
        }
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        StatusBarUtil.setTranslucent(this);
    }

    /**
     * Order matters here: isHecheng is injected before any click can read it, and the loading view
     * is shown before the load subscribes.
     */
    @Override
    public void initData() {
        super.initData();
        progressDialog = new MessageDialog(this, "提取中,请稍后...");
        // Fills the @Autowired isHecheng from the extras of the route that opened this screen.
        ARouter.getInstance().inject(this);
        binding.loadingView.setVisibility(View.VISIBLE);
        // 后台读取视频列表，主线程展示
        disposable = Single
                .create(new SingleOnSubscribe<List<MusicInfo>>() {
                    @Override
                    public void subscribe(SingleEmitter<List<MusicInfo>> emitter) {
                        // Runs on the io scheduler; the result is delivered on the main thread.
                        emitter.onSuccess(AudioFileUtil.getVideoFiles(AllVideoActivity.this));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // doFinally runs after either success or error, so the spinner is hidden
                        // in both cases.
                        binding.loadingView.setVisibility(View.GONE);
                    }
                }).subscribe(new Consumer<List<MusicInfo>>() {
                    @Override
                    public void accept(List<MusicInfo> musicInfoList) {
                        // displayList is a separate copy, so filtering never removes anything from
                        // sourceList.
                        sourceList = musicInfoList;
                        displayList = new ArrayList<>(sourceList);
                        adapter = new AllVideoAdapter(AllVideoActivity.this, displayList, itemClickListener);
                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(AllVideoActivity.this));
                        CommonItemDecoration itemDecoration = new CommonItemDecoration(AllVideoActivity.this);
                        Drawable drawable = getResources().getDrawable(R.drawable.shape_divider_video);
                        itemDecoration.setDividerDrawable(drawable);
                        itemDecoration.setPadding(16, 0);
                        binding.recyclerView.addItemDecoration(itemDecoration);
                        binding.recyclerView.setAdapter(adapter);
                        // isEmpty becomes true when no videos were found.
                        viewModel.isEmpty.set((sourceList == null || displayList.size() == 0));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On error only a toast is shown; adapter and displayList stay null, and
                        // the search and cancel handlers skip their work through their null
                        // checks.
                        ToastUtil.show("未知错误，请稍后重试");
                    }
                });
        //转换窗口
        conversionDialog = AudioConversionBottomSheetDialog.newInstance(this, conversionListener);


    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // observeForever is not tied to the lifecycle, so the observer is kept in updateObserver.
        // This same key is posted by this activity at the end of a batch.
        LiveDataBus.get().with("updateSuceess", String.class)
                .observeForever(updateObserver = new Observer() {
                    @Override
                    public void onChanged(@Nullable Object s) {
                        onUpdateSuccess((String) s);
                    }

                    // The posted value is ignored; any post on the key closes the screen.
                    public void onUpdateSuccess(@Nullable String s) {
                        finish();
                    }
                });

        //返回事件
        binding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //搜索事件
        binding.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.searchLayout.setVisibility(View.VISIBLE);
            }
        });

        //搜索事件监听
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //根据 s 来查找数据 (once the list has loaded)
                if (binding.searchLayout.getVisibility() != View.GONE && displayList != null) {
                    //清空
                    if (displayList.size() > 0)
                        displayList.clear();
                    //在全部数据中find符合的值,将其加入
                    if (s.length() == 0) {
                        if (sourceList.size() > 0)
                            displayList.addAll(sourceList);
                    } else {
                        for (MusicInfo musicInfo : sourceList) {
                            if (musicInfo.getName().contains(s.toString())) {
                                displayList.add(musicInfo);
                            }
                        }
                    }
                    //重新渲染
                    adapter.notifyDataSetChanged();

                }

            }
        });

        //搜索取消
        binding.searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layout is hidden before the text is cleared, so the watcher fired by setText
                // sees GONE and skips filtering; the block below restores the list instead.
                binding.searchLayout.setVisibility(View.GONE);
                binding.searchEdit.setText("");
                //还原数据 displayList | sourceList
                //1.清空 displayList (nothing to restore before the list has loaded)
                if (displayList != null && displayList.size() != sourceList.size()) {
                    if (displayList.size() > 0)
                        displayList.clear();
                    //2.加载全部数据到displayList,但不可以直接用等于号
                    if (sourceList.size() > 0)
                        displayList.addAll(sourceList);
                    //重新渲染
                    adapter.notifyDataSetChanged();
                }
            }
        });

        //合成事件
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    /**
                     * 一. 合成模式下的逻辑
                     */
                    if (isHecheng) {
                        //判断是否大于0
                        if (selectedIndex >= 0) {
                            // Guards against an index past the end of sourceList before get is
                            // called.
                            if (sourceList.size() < selectedIndex + 1) {
                                ToastUtil.show("文件不存在或已损坏!");
                                return;
                            }
                            MusicInfo selectedVideo = sourceList.get(selectedIndex);
                            //判断文件是否存在以及文件是否已损坏
                            if (selectedVideo == null || TextUtils.isEmpty(selectedVideo.getPath()) || !new File(selectedVideo.getPath()).exists()) {
                                ToastUtil.show("文件不存在或已损坏!");
                                return;
                            }
                            //跳过去
                            RouteNavigator.navigateWithString("/veltevia/audioVideoSynthesisActivity", "chosePath", selectedVideo.getPath());
                        }
                    } else {
                        /**
                         * 二、非合成模式下的逻辑
                         */
                        //批量转换判断vip
                        if (selectedList.size() > 1) {
                            //没登陆
                            if (!SessionUtil.isLogin()) {
                                // The selection is kept, so the user can confirm again after
                                // logging in.
                                RouteNavigator.navigate("/veltevia/xiaoMiLoginActivity");
                                return;
                            }
                            //激励视频
                            if (!SessionUtil.isVip()) {
                                // Here onUpgrade shows the rewarded ad, while onLater opens the
                                // VIP page; either way this tap ends without converting.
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
                        //弹窗  初始化选择没有选中的
                        conversionDialog.setMusicInfo(null);
                        // Checked so that repeated taps do not show the dialog twice.
                        if (!conversionDialog.isShowing()) {
                            conversionDialog.show();
                        }
                    }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal the bus would keep a reference to the destroyed activity through
        // the forever observer.
        LiveDataBus.get().with("updateSuceess", String.class).removeObserver(updateObserver);
        // Disposing stops the load's main-thread callbacks from touching views after destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    //显示横向广告与激励广告
    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return true;
    }

    /**
     * 音频转换点击监听
     */
    private AudioConversionBottomSheetDialog.OnConversionListener conversionListener = new AudioConversionBottomSheetDialog.OnConversionListener() {
        @Override
        public void onConvert(String targetFormat, @NonNull MusicInfo selectedAudio) {
            if (selectedList.size() == 0) {
                ToastUtil.show("没有文件可进行转换");
                return;
            }
            if (selectedList.size() > 0) {
                //取选中的第一个
                currentIndex = 0;
                String path = selectedList.get(0).getPath();
                convertAudio(path, targetFormat);
            }
        }
    };

    /**
     * Index in selectedList of the file being converted; only the success callback advances it.
     */
    private int currentIndex = 0;

    /**
     * "\\s+" matches any whitespace, so find reports true on the first space, tab or newline
     * anywhere in the string, for example "/a b.mp4".
     */
    public boolean containSpace(CharSequence str) {
        Pattern p = Pattern.compile("\\s+");
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Each call builds a new executor and listener for one file. The progress dialog is only shown
     * if it is not already up, so chained calls reuse it.
     */
    private void convertAudio(String videoPath, String targetFormat) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        FFmpegExecutor executor = new FFmpegExecutor();
        //防止路径带有空格而崩溃
        String newPathName = null;
        // The output is named after the file, so spaces are dropped from its name first.
        if (containSpace(videoPath)) {
            // Renames the file on disk within its folder: "/sdcard/DCIM/my clip.mp4" becomes
            // "/sdcard/DCIM/myclip.mp4", and newPathName is that new path.
            FileUtil2.renameFile(videoPath, new File(videoPath).getName().replace(" ", ""));
            newPathName = new File(FileUtil2.toFile(videoPath).getParent() + File.separator + new File(videoPath).getName().replace(" ", "")).getPath();
            //更新媒体库
            MediaScannerConnection.scanFile(this, new String[]{videoPath, newPathName}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            videoPath = newPathName;
        }
        //调用提取方法
        String[] inputCommands = (!TextUtils.isEmpty(targetFormat) && !"mp3".equalsIgnoreCase(targetFormat) && !"flac".equalsIgnoreCase(targetFormat) && !"wav".equalsIgnoreCase(targetFormat)) ? extractAudio(videoPath, targetFormat)
                : extractMp3Audio(videoPath, targetFormat);

        executor.setListener(new FFmpegListener() {
            @Override
            public void onFFmpegStart() {

            }

            @Override
            public void onFFmpegSucceed(String msg) {
                LogUtil.log("err--->", msg);
                //只选中一个时直接跳试听页
                if (selectedList.size() == 1) {
                    //去试听页
                    progressDialog.dismiss();
                    RouteNavigator.navigateWithString("/veltevia/AuditionActivity", "chosePath", outputPath);
                    return;
                }
                //当前下标 +1 等于选中集合的长度
                if (currentIndex + 1 == selectedList.size()) {
                    //完成转换
                    //通知上一页面刷新
                    progressDialog.dismiss();
                    LiveDataBus.get().with("updateSuceess", String.class)
                            .postValue("updateSuceess");
                    finish();
                } else {
                    //没转完,继续转
                    ++currentIndex;
                    String nextPath = selectedList.get(currentIndex).getPath();
                    convertAudio(nextPath, targetFormat);
                }
            }

            @Override
            public void onFFmpegFailed(String msg) {
                // A failure ends the chain; files already converted stay on disk, and currentIndex
                // is reset only when onConvert starts a new run.
                LogUtil.log("err--->", msg);
                progressDialog.dismiss();
                ToastUtil.show("文件格式不支持,请联系客服");
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                LogUtil.log("err--->", progress);
            }
        });

        //执行转换
        executor.execute(new String[][]{inputCommands});

    }

    /**
     * Sets the outputPath field as a side effect. The extension is the requested format, which
     * decides the container the copied stream is written into.
     */
    public String[] extractAudio(String videoPath, String targetFormat) {
        //输出路径
        outputPath = AudioFileUtil.buildOutputPath(AudioFileUtil.AudioTaskType.AUDIO_EXTRACTION_V2,
                false, videoPath) + "." + targetFormat;
        //避免相同
        if (FileUtil2.fileExists(outputPath)) {
            outputPath = AudioFileUtil.buildTimestampedOutputPath(AudioFileUtil.AudioTaskType.AUDIO_EXTRACTION_V2,
                    false, videoPath) + "." + targetFormat;
        }

        // "-acodec copy" keeps the audio stream without re-encoding and "-vn" drops the video, so
        // "aac" gives an .aac file.
        // Each path is one argument, spaces included.
        return new String[]{"-i", videoPath, "-acodec", "copy", "-vn", outputPath};
    }

    public String[] extractMp3Audio(String videoPath, String targetFormat) {
        //输出路径
        outputPath = AudioFileUtil.buildOutputPath(AudioFileUtil.AudioTaskType.AUDIO_EXTRACTION_V2,
                false, videoPath) + "." + targetFormat;
        //避免相同
        if (FileUtil2.fileExists(outputPath)) {
            outputPath = AudioFileUtil.buildTimestampedOutputPath(AudioFileUtil.AudioTaskType.AUDIO_EXTRACTION_V2,
                    false, videoPath) + "." + targetFormat;
        }

        // No codec is named, so FFmpeg picks the encoder from the output extension. The .mp3,
        // .flac and .wav containers hold audio only.
        return new String[]{"-i", videoPath, outputPath};
    }
}
