/*
 * Searches device audio by name, lets the user pick files, then hands the pick on according to
 * fromType. initData injects fromType, finishing at once if it is null, and lists files for an
 * empty keyword. Every text edit reruns loadMusic on an io thread; each result replaces the
 * adapter and re-marks rows already held in selectedMusics. Row clicks flip MusicInfo.hasChose and
 * keep selectedMusics in step through updateSelection: merge and mix allow many picks, the other
 * modes one. The confirm button then navigates, converts, separates with ffmpeg or returns the
 * file. Success in ffmpeg posts "updateSuceess" on the LiveDataBus, which this screen also
 * observes in order to close.
 */
package com.veltevia.audioclip.ui.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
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
import com.google.gson.Gson;
import com.mobile.ffmpeg.task.FFmpegExecutor;
import com.mobile.ffmpeg.task.FFmpegListener;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.adapter.LocalAudioSearchAdapter;
import com.veltevia.audioclip.databinding.ActivityLocalAudioSearchBinding;
import com.veltevia.audioclip.dialog.AudioConversionBottomSheetDialog;
import com.veltevia.audioclip.dialog.LoadingDialog;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.viewmodel.LocalAudioSearchViewModel;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.LogUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地音频的搜索界面
 * <p>
 * 根据来源处理选中的音频：
 * <p>
 * 1、跳转到剪切(CutAudioActivity)
 * 2、跳转到音频拼接(MergeActivity)
 * 3、跳转到变速(variableSpeedActivity)
 * 4、音频格式转换，这里就直接显示转换格式的对话框(BottomSheetDialog)
 * 5、跳转到音频混音(MergeActivity)
 * 6、立体声分离，异步线程处理(ffmpeg)
 * 7、立体声合成，将选中的音频返回给调用界面
 */
@Route(path = "/veltevia/LocalAudioSearchActivity")
public class LocalAudioSearchActivity extends BaseActivity<ActivityLocalAudioSearchBinding, LocalAudioSearchViewModel> implements FFmpegListener {

    /**
     * Rows of the latest search, replaced whole by each loadMusic result, so adapter positions
     * index into the current list only.
     */
    private List<MusicInfo> musicList;
    private LocalAudioSearchAdapter adapter;
    private LoadingDialog selectionDialog;
    /**
     * Format picker shown for FROM_FORMAT_CONVERSION; its listener starts the ffmpeg conversion.
     */
    private AudioConversionBottomSheetDialog conversionDialog;

    /**
     * Set by the ARouter syringe from the serialized "fromPath" extra; a null value makes initData
     * close the screen.
     */
    @Autowired(name = "fromPath")
    LocalAudioActivity.AudioSourceType fromType;

    /**
     * The running search, disposed before a new one starts and again in onDestroy.
     */
    private Disposable disposable;
    /**
     * Progress dialog for both ffmpeg jobs; the success and failure callbacks each dismiss it.
     */
    private MessageDialog loadingDialog;
    /**
     * Position in musicList of the chosen row in single-choice modes, or -1 when no row of the
     * current list is chosen; merge and mix clicks never read it.
     */
    private int selectedIndex = -1;
    /**
     * In merge and mix each click just flips its own row. Otherwise at most one row stays chosen:
     * with row 2 chosen, clicking row 5 unchecks row 2 and removes it from selectedMusics, then
     * checks row 5, adds it and sets selectedIndex to 5.
     */
    private LocalAudioSearchAdapter.ItemClickListener itemClickListener = new LocalAudioSearchAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            try {
                MusicInfo info = musicList.get(position);
                if (fromType == LocalAudioActivity.AudioSourceType.FROM_MERGE_AUDIO || fromType == LocalAudioActivity.AudioSourceType.FROM_MIX_AUDIO) {
                    info.setHasChose(!info.isHasChose());
                    adapter.notifyItemChanged(position, info.isHasChose());
                    updateSelection(info);
                } else {
                    if (selectedIndex == -1) {
                        // No row of this list is chosen: an earlier keyword's pick is replaced.
                        selectedMusics.clear();
                        info.setHasChose(true);
                        adapter.notifyItemChanged(position, true);
                        selectedIndex = position;
                        updateSelection(info);
                    } else {
                        // Clicking the chosen row again unchecks it but keeps selectedIndex, so a
                        // later click elsewhere first unchecks this row again, which changes
                        // nothing.
                        if (position == selectedIndex) {
                            info.setHasChose(!info.isHasChose());
                            adapter.notifyItemChanged(position, info.isHasChose());
                            updateSelection(info);
                        } else {
                            musicList.get(selectedIndex).setHasChose(false);
                            adapter.notifyItemChanged(selectedIndex, false);
                            updateSelection(musicList.get(selectedIndex));
                            info.setHasChose(true);
                            adapter.notifyItemChanged(position, true);
                            updateSelection(info);
                            selectedIndex = position;
                        }
                    }
                }
                // Example: merge with one pick keeps confirm disabled and a second pick enables
                // it; cut with exactly one pick enables it.
                if (fromType == LocalAudioActivity.AudioSourceType.FROM_MERGE_AUDIO || fromType == LocalAudioActivity.AudioSourceType.FROM_MIX_AUDIO) {
                    viewModel.confirmEnabled.set(selectedMusics.size() >= 2);
                } else {
                    viewModel.confirmEnabled.set(selectedMusics.size() == 1);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Mirrors one row's hasChose flag into selectedMusics, matching by path rather than by object,
     * so a file picked in one search result matches the same file in later ones. Rows with null or
     * empty paths are ignored.
     */
    private void updateSelection(MusicInfo info) {
        if (info == null || TextUtils.isEmpty(info.getPath())) {
            return;
        }
        if (info.isHasChose()) {
            // A path already listed is not added twice, so selectedMusics holds each file once.
            boolean isContains = false;
            for (MusicInfo musicInfo : selectedMusics) {
                if (info.getPath().equals(musicInfo.getPath())) {
                    isContains = true;
                    break;
                }
            }
            if (!isContains) {
                selectedMusics.add(info);
            }
        } else {
            // Since additions skip duplicates, removing the first match removes the file
            // completely.
            int position = -1;
            for (int i = 0; i < selectedMusics.size(); i++) {
                if (info.getPath().equals(selectedMusics.get(i).getPath())) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                selectedMusics.remove(position);
            }
        }
    }

    /**
     * Picks kept across searches; the confirm button reads this list, not the adapter rows.
     */
    private List<MusicInfo> selectedMusics = new ArrayList<>();
    // Taken off the bus in onDestroy.
    private Observer<String> updateObserver;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_local_audio_search;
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

    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        loadingDialog = new MessageDialog(this, "转换中,请稍后...");
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Must run before the null check below, because this call is what sets fromType from the
        // intent.
        ARouter.getInstance().inject(this);
        // A missing or unparsable extra, or no SerializationService, leaves fromType null, and the
        // screen closes rather than handle an unknown source.
        if (fromType==null){
            finish();
            return;
        }
        selectionDialog = LoadingDialog.create(this);
        conversionDialog = AudioConversionBottomSheetDialog.newInstance(this, conversionListener);
        // The initial listing uses an empty keyword; what that matches is decided by
        // AudioFileUtil.searchMusicByName.
        loadMusic("");
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Any post of this key closes this screen, including the one this activity posts itself
        // after ffmpeg succeeds, until onDestroy removes the observer.
        LiveDataBus.get().with("updateSuceess", String.class).observeForever(updateObserver = new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                finish();
            }
        });
        // Every edit starts a new search, and loadMusic cancels the one before it, so only the
        // latest keyword's results reach the list.
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loadMusic(s.toString());
            }
        });


        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In merge and mix this blank info stays unused and the map carries the picks;
                // single-file modes replace it with the one pick.
                MusicInfo info = new MusicInfo();
                Map<String, MusicInfo> map = new HashMap<>();
                if (selectedMusics == null || selectedMusics.size() == 0) {
                    ToastUtil.show("请先选择要处理的文件!");
                    return;
                }
                if (fromType == LocalAudioActivity.AudioSourceType.FROM_MERGE_AUDIO || fromType == LocalAudioActivity.AudioSourceType.FROM_MIX_AUDIO) {
                    if (selectedMusics.size() < 2) {
                        ToastUtil.show("最少选择2个文件!");
                        return;
                    }
                    // Keys are paths, so each file appears once; Gson turns the map into a JSON
                    // object passed on as a string.
                    for (MusicInfo selectedMusic : selectedMusics) {
                        map.put(selectedMusic.getPath(), selectedMusic);
                    }
                } else {
                    // Single-file modes check the file still exists on disk, since it may have
                    // gone after the search listed it.
                    info = selectedMusics.get(0);
                    if (TextUtils.isEmpty(info.getPath()) || !new File(info.getPath()).exists()) {
                        ToastUtil.show("文件不存在或已损坏!");
                        return;
                    }
                }
                switch (fromType) {
                    // 剪切
                    case FROM_CUT_AUDIO:
                        RouteNavigator.navigateWithObject("/veltevia/CutAudioActivity", "chosePath", info);
                        break;
                    // 拼接
                    case FROM_MERGE_AUDIO:
                        RouteNavigator.navigateWithString("/veltevia/MergeActivity", "chosePath", new Gson().toJson(map));
                        break;
                    // 变速
                    case FROM_VARIABLE_SPEED:
                        RouteNavigator.navigateWithString("/veltevia/variableSpeedActivity", "chosePath", info.getPath());
                        break;
                    // 格式转换
                    case FROM_FORMAT_CONVERSION:
                        conversionDialog.setMusicInfo(info);
                        conversionDialog.show();
                        break;
                    // 混音
                    case FROM_MIX_AUDIO:
                        // Mixing goes to the same screen as merging, told apart by the extra
                        // isRemax set to true.
                        RouteNavigator.navigateWithStringAndBoolean("/veltevia/MergeActivity", "chosePath", new Gson().toJson(map), "isRemax", true);
                        break;
                    // 立体声分离
                    case FROM_STEREO_SEPARATE:
                        // Separation needs no format choice, so ffmpeg starts at once with the
                        // two-output command from audioStereoSeparate.
                        loadingDialog.show();
                        FFmpegExecutor executor = new FFmpegExecutor();
                        executor.setListener(LocalAudioSearchActivity.this);
                        executor.execute(new String[][]{audioStereoSeparate(info.getPath())});
                        break;
                    // 立体声合成
                    case FROM_STEREO_SYNTHESIS:
                        // Returns the chosen MusicInfo under "data" to the screen that started
                        // this one for a result, then closes.
                        setResult(Activity.RESULT_OK, new Intent().putExtra("data", info));
                        finish();
                        break;
                    // 伪环绕声
                    case FROM_STEREO_SURROUND:
                        ToastUtil.show("待开发...");
                        break;
                    // 其它
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 读取本地音乐
     */
    private void loadMusic(String keywords) {
        // 取消上一次未完成的搜索，避免旧结果覆盖新结果
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Set on the main thread here; doFinally clears it after success or error, and also when a
        // newer search disposes this one.
        viewModel.showLoading.set(true);
        // The search runs on an io thread and its result is handled on the main thread, where the
        // views and list fields are touched.
        disposable = Single.create(new SingleOnSubscribe<List<MusicInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<MusicInfo>> emitter) {
                emitter.onSuccess(AudioFileUtil.searchMusicByName(LocalAudioSearchActivity.this, keywords));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        if (viewModel != null && viewModel.showLoading != null) {
                            viewModel.showLoading.set(false);
                        }
                    }
                })
                .subscribe(new Consumer<List<MusicInfo>>() {
                    @Override
                    public void accept(List<MusicInfo> musicInfos) {
                        musicList = musicInfos;
                        // Reset first, so that if the earlier pick is not among the new rows, the
                        // next click treats the list as having no chosen row.
                        selectedIndex = -1;
                        // Re-marks rows whose path is already in selectedMusics so picks survive a
                        // new search. In single-choice modes selectedIndex moves to the matching
                        // row's position in the new list, and stays -1 if the pick is not in it.
                        // If nothing is selected, the loaded flags are left as they are.
                        if (musicList != null && musicList.size() > 0 && selectedMusics != null && selectedMusics.size() > 0) {
                            for (int i = 0; i < musicList.size(); i++) {
                                MusicInfo info = musicList.get(i);
                                boolean has = false;
                                for (MusicInfo selectedMusic : selectedMusics) {
                                    if (TextUtils.isEmpty(selectedMusic.getPath())) {
                                        continue;
                                    }
                                    if (selectedMusic.getPath().equals(info.getPath())) {
                                        has = true;
                                        break;
                                    }
                                }
                                if (has) {
                                    info.setHasChose(true);
                                    if (fromType != LocalAudioActivity.AudioSourceType.FROM_MERGE_AUDIO && fromType != LocalAudioActivity.AudioSourceType.FROM_MIX_AUDIO) {
                                        selectedIndex = i;
                                    }
                                } else {
                                    info.setHasChose(false);
                                }
                            }
                        }
                        // A new adapter is built for every result and given the keyword; the
                        // layout manager is replaced each time as well.
                        adapter = new LocalAudioSearchAdapter(LocalAudioSearchActivity.this, musicList, keywords, itemClickListener);
                        binding.recyclerView.setLayoutManager(new LinearLayoutManager(LocalAudioSearchActivity.this));
                        binding.recyclerView.setAdapter(adapter);
                        if (viewModel != null) {
                            // The empty view shows for both a null result and an empty list.
                            viewModel.showEmpty.set(null == musicList || musicList.isEmpty());
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // observeForever is not tied to a lifecycle, so without this removal the bus would keep
        // this activity reachable and keep calling finish on it.
        LiveDataBus.get().with("updateSuceess", String.class).removeObserver(updateObserver);
        // Stops a search still in flight so its result does not reach a destroyed screen.
        if (null != disposable && !disposable.isDisposed()) {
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

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    /**
     * 音频格式转换
     */
    private void convertAudio(String inputPath, String format) {
        // Runs one ffmpeg command; the outcome arrives through this activity's FFmpegListener
        // callbacks.
        FFmpegExecutor executor = new FFmpegExecutor();
        executor.setListener(this);
        executor.execute(new String[][]{formatConversionCommand(inputPath, format)});
    }

    /**
     * 音频格式转换命令 (shared with LocalAudioActivity)
     */
    public static String[] formatConversionCommand(String inputPath, String format) {
        // Example: for format "wav" the output is the path built for FORMAT_CONVERSION with ".wav"
        // appended; "-y" lets ffmpeg overwrite an existing file of that name.
        return new String[]{"-y", "-i", inputPath, AudioFileUtil.buildOutputPath(AudioFileUtil.AudioTaskType.FORMAT_CONVERSION, false, inputPath) + "." + format};
    }

    /**
     * 音频格式转换监听
     */
    private AudioConversionBottomSheetDialog.OnConversionListener conversionListener = new AudioConversionBottomSheetDialog.OnConversionListener() {
        @Override
        public void onConvert(String targetFormat, @NonNull MusicInfo musicInfo) {
            // The dialog goes up before ffmpeg starts and stays until a success or failure
            // callback dismisses it.
            loadingDialog.show();
            LocalAudioSearchActivity.this.convertAudio(musicInfo.getPath(), targetFormat);
        }
    };

    /**
     * 立体声分离
     */
    public static String[] audioStereoSeparate(String inputPath) {
        // Writes channel 0 and channel 1 of stream 0 of the input into two files, whose paths
        // differ only in the boolean passed to buildOutputPath; the trailing "?" makes ffmpeg skip
        // a mapping whose channel does not exist.
        return new String[]{"-i", inputPath, "-map_channel", "0.0.0?",
                AudioFileUtil.buildOutputPath(AudioFileUtil.AudioTaskType.STEREO_SEPARATE, false, inputPath),
                "-map_channel", "0.0.1?",
                AudioFileUtil.buildOutputPath(AudioFileUtil.AudioTaskType.STEREO_SEPARATE, true, inputPath)};
    }


    @Override
    public void onFFmpegStart() {

    }

    @Override
    public void onFFmpegSucceed(String msg) {
        loadingDialog.dismiss();
        LogUtil.log("err-->", msg);
        // Every observer of this key is told that a task produced a file; this screen's own
        // observer ignores the value and only calls finish.
        LiveDataBus.get().with("updateSuceess", String.class).postValue("updateSuceess");
        finish();
    }

    @Override
    public void onFFmpegFailed(String err) {
        // On failure the screen stays open with the selection kept, so the user can pick another
        // file or format.
        loadingDialog.dismiss();
        LogUtil.log("err-->", err);
        ToastUtil.show("文件格式不支持,请联系客服");
    }

    @Override
    public void onFFmpegProgress(Integer progress) {

    }

    public void onFFmpegCancel() {

    }
}
