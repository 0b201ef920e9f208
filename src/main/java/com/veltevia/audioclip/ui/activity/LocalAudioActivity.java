package com.veltevia.audioclip.ui.activity;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.ffmpeg.task.FFmpegExecutor;
import com.mobile.ffmpeg.task.FFmpegListener;
import com.peldevik.audioclip.ui.fragment.LocalAudioFragment;
import com.peldevik.audioclip.ui.fragment.LocalCommonFragment;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.adapter.MainPageAdapter;
import com.veltevia.audioclip.databinding.LocalAudioActivityBinding;
import com.veltevia.audioclip.dialog.AudioConversionBottomSheetDialog;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.ui.fragment.LocalFileFragment;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.viewmodel.LocalAudioViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.util.LogUtil;
import com.xinqidian.adcommon.util.StatusBarUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地音频选择界面
 * <p>
 * One tab per audio category (LocalAudioFragment), then one per music app's download folder
 * (LocalFileFragment: QQ Music, NetEase Cloud Music). The tabs report picks through
 * SelectionListener; the picks are kept here, in pick order, and handed back to every tab so a file
 * chosen in one tab shows as chosen in the others. Confirm then acts on them by fromType, as
 * LocalAudioSearchActivity does: cut, merge, mix and variable speed open their screens, format
 * conversion and stereo separation run ffmpeg here, stereo synthesis hands the pick back to the
 * caller. Opened with isChoseMusic, the pick is posted on "choseMusic" instead.
 */
@Route(path = "/veltevia/LocalAudioActivity")
public class LocalAudioActivity extends BaseActivity<LocalAudioActivityBinding, LocalAudioViewModel> implements FFmpegListener {

    /**
     * What the picked audio is for; sent by the callers under "fromPath".
     */
    public enum AudioSourceType {
        FROM_CUT_AUDIO,
        FROM_MERGE_AUDIO,
        FROM_MIX_AUDIO,
        FROM_VARIABLE_SPEED,
        FROM_FORMAT_CONVERSION,
        FROM_STEREO_SEPARATE,
        FROM_STEREO_SYNTHESIS,
        FROM_STEREO_SURROUND,
        FROM_DANCHU
    }

    /**
     * Which files a tab lists: all media-store audio, voice recordings, or this app's own clips.
     */
    public enum AudioCategory {
        MULTIMEDIA,
        RECORDING,
        CLIP
    }

    /**
     * A tab reports each change of a row: removed is the row just un-chosen, added the row just
     * chosen; the other is null.
     */
    public interface SelectionListener {
        void onSelectionChanged(AudioCategory category, MusicInfo removed, MusicInfo added);
    }

    /** The search screen, started for its result in the modes that hand a pick back. */
    private static final int REQUEST_SEARCH = 0x201;
    /** The storage request the tabs make (LocalAudioFragment.requestStoragePermission). */
    private static final int REQUEST_STORAGE_FROM_TAB = 200;

    @Autowired(name = "fromPath")
    AudioSourceType fromType;
    /** A file to start with already chosen (from the My audio edit sheet). */
    @Autowired(name = "chosePath")
    MusicInfo chosenMusic;
    /** Set by the audio/video synthesis screen: the pick is a music track for it. */
    @Autowired
    boolean isChoseMusic;
    /** Tab to show first. */
    @Autowired
    int viewPostion;

    /** The picks in the order they were made; merge and mix keep several, the other modes one. */
    private final List<MusicInfo> selectedMusics = new ArrayList<>();
    private final List<LocalCommonFragment> tabs = new ArrayList<>();
    private MessageDialog loadingDialog;
    private AudioConversionBottomSheetDialog conversionDialog;

    private final SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onSelectionChanged(AudioCategory category, MusicInfo removed, MusicInfo added) {
            if (removed != null) {
                int position = indexOfPath(removed.getPath());
                if (position != -1) {
                    selectedMusics.remove(position);
                }
            }
            if (added != null && !TextUtils.isEmpty(added.getPath())) {
                // Single-choice modes keep only the latest pick, whichever tab it came from.
                if (!isMultiPick()) {
                    selectedMusics.clear();
                }
                if (indexOfPath(added.getPath()) == -1) {
                    selectedMusics.add(added);
                }
            }
            updateTabs();
            showSelection();
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_local_audio;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initParam() {
        super.initParam();
        ARouter.getInstance().inject(this);
        setIsWhite(false);
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Without a source type there is nothing to do with a pick.
        if (fromType == null) {
            finish();
            return;
        }
        viewModel.fromSource = fromType;
        loadingDialog = new MessageDialog(this, "转换中,请稍后...");
        conversionDialog = AudioConversionBottomSheetDialog.newInstance(this, conversionListener);
        if (chosenMusic != null && !TextUtils.isEmpty(chosenMusic.getPath())) {
            chosenMusic.setHasChose(true);
            selectedMusics.add(chosenMusic);
        }
        initTabs();
        showSelection();
    }

    private void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        AudioCategory[] categories = AudioCategory.values();
        String[] names = {"Audio", "Recordings", "Clips"};
        for (int i = 0; i < categories.length; i++) {
            LocalAudioFragment fragment = LocalAudioFragment.newInstance();
            fragment.configure(fromType, categories[i], selectionListener);
            tabs.add(fragment);
            fragments.add(fragment);
            titles.add(names[i]);
        }
        // The music apps' download folders.
        LocalFileFragment[] folders = {LocalFileFragment.newQqMusicTab(), LocalFileFragment.newNeteaseMusicTab()};
        String[] folderNames = {"QQ Music", "NetEase Music"};
        for (int i = 0; i < folders.length; i++) {
            folders[i].configure(fromType, null, selectionListener);
            tabs.add(folders[i]);
            fragments.add(folders[i]);
            titles.add(folderNames[i]);
        }
        // A tab not yet loaded keeps the list and marks its rows when its scan is done.
        updateTabs();
        binding.viewPager.setAdapter(new MainPageAdapter(getSupportFragmentManager(), fragments, titles));
        // Every tab keeps its view, so its rows and marks survive switching tabs.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        if (viewPostion > 0 && viewPostion < fragments.size()) {
            binding.viewPager.setCurrentItem(viewPostion);
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // A finished job (here, in the search screen or in the screens opened from here) closes
        // this picker too.
        LiveDataBus.get().with("updateSuceess", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                finish();
            }
        });
        binding.searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen acts on its pick by the same type. A music pick for synthesis
                // is asked for as a stereo-synthesis pick, which the search screen hands back.
                AudioSourceType type = isChoseMusic ? AudioSourceType.FROM_STEREO_SYNTHESIS : fromType;
                ARouter.getInstance().build("/veltevia/LocalAudioSearchActivity")
                        .withObject("fromPath", type)
                        .navigation(LocalAudioActivity.this, REQUEST_SEARCH);
            }
        });
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    /**
     * Checks the picks as the search screen does, then acts on them by fromType.
     */
    private void confirm() {
        if (selectedMusics.size() == 0) {
            ToastUtil.show("请先选择要处理的文件!");
            return;
        }
        MusicInfo info = selectedMusics.get(0);
        if (isMultiPick()) {
            if (selectedMusics.size() < 2) {
                ToastUtil.show("最少选择2个文件!");
                return;
            }
        } else if (TextUtils.isEmpty(info.getPath()) || !new File(info.getPath()).exists()) {
            ToastUtil.show("文件不存在或已损坏!");
            return;
        }
        if (isChoseMusic) {
            choseMusic(info.getPath());
            return;
        }
        switch (fromType) {
            // 剪切
            case FROM_CUT_AUDIO: {
                // The view model's cut reads the pick under "path".
                Map<String, MusicInfo> map = new LinkedHashMap<>();
                map.put("path", info);
                viewModel.selectedMusic = map;
                viewModel.confirmCommand.execute();
                break;
            }
            // 拼接, 混音
            case FROM_MERGE_AUDIO:
            case FROM_MIX_AUDIO: {
                // Keyed by path in pick order; the merge screen lists them in that order.
                Map<String, MusicInfo> map = new LinkedHashMap<>();
                for (MusicInfo selectedMusic : selectedMusics) {
                    map.put(selectedMusic.getPath(), selectedMusic);
                }
                viewModel.selectedMusic = map;
                viewModel.confirmCommand.execute();
                break;
            }
            // 变速
            case FROM_VARIABLE_SPEED:
                RouteNavigator.navigateWithString("/veltevia/variableSpeedActivity", "chosePath", info.getPath());
                break;
            // 格式转换
            case FROM_FORMAT_CONVERSION:
                conversionDialog.setMusicInfo(info);
                conversionDialog.show();
                break;
            // 立体声分离
            case FROM_STEREO_SEPARATE: {
                loadingDialog.show();
                FFmpegExecutor executor = new FFmpegExecutor();
                executor.setListener(this);
                executor.execute(new String[][]{LocalAudioSearchActivity.audioStereoSeparate(info.getPath())});
                break;
            }
            // 立体声合成
            case FROM_STEREO_SYNTHESIS:
                setResult(Activity.RESULT_OK, new Intent().putExtra("data", info));
                finish();
                break;
            // 伪环绕声
            case FROM_STEREO_SURROUND:
                ToastUtil.show("待开发...");
                break;
            // 淡出
            case FROM_DANCHU:
                RouteNavigator.navigateWithStringAndBoolean("/veltevia/danruDanchuActivity", "chosePath", info.getPath(), "danChu", true);
                break;
            default:
                break;
        }
    }

    /** Hands the music track to the synthesis screen, which listens on "choseMusic". */
    private void choseMusic(String path) {
        LiveDataBus.get().with("choseMusic", String.class).postValue(path);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen answers only in the hand-back modes; its pick is passed on.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            MusicInfo info = (MusicInfo) data.getSerializableExtra("data");
            if (info == null) {
                return;
            }
            if (isChoseMusic) {
                choseMusic(info.getPath());
            } else {
                setResult(Activity.RESULT_OK, new Intent().putExtra("data", info));
                finish();
            }
        }
    }

    /**
     * The tabs ask for storage access through this activity (request code 200); a grant is passed
     * on to them as "openSuccess", which makes them load.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE_FROM_TAB || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        LiveDataBus.get().with("openSuccess", Boolean.class).postValue(true);
    }

    private boolean isMultiPick() {
        return fromType == AudioSourceType.FROM_MERGE_AUDIO || fromType == AudioSourceType.FROM_MIX_AUDIO;
    }

    private int indexOfPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        for (int i = 0; i < selectedMusics.size(); i++) {
            if (path.equals(selectedMusics.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void updateTabs() {
        for (LocalCommonFragment tab : tabs) {
            tab.updateAudioList(new ArrayList<>(selectedMusics));
        }
    }

    /** The picked names, in pick order, above the confirm button. */
    private void showSelection() {
        StringBuilder text = new StringBuilder();
        for (MusicInfo info : selectedMusics) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(TextUtils.isEmpty(info.getName()) ? new File(info.getPath()).getName() : info.getName());
        }
        viewModel.selectedPath.set(text.toString());
    }

    /**
     * 音频格式转换监听
     */
    private AudioConversionBottomSheetDialog.OnConversionListener conversionListener = new AudioConversionBottomSheetDialog.OnConversionListener() {
        @Override
        public void onConvert(String targetFormat, @NonNull MusicInfo musicInfo) {
            loadingDialog.show();
            FFmpegExecutor executor = new FFmpegExecutor();
            executor.setListener(LocalAudioActivity.this);
            executor.execute(new String[][]{LocalAudioSearchActivity.formatConversionCommand(musicInfo.getPath(), targetFormat)});
        }
    };

    @Override
    public void onFFmpegStart() {

    }

    @Override
    public void onFFmpegSucceed(String msg) {
        // Conversion and separation end alike: close the dialog, tell the screens waiting on
        // "updateSuceess", close.
        loadingDialog.dismiss();
        LogUtil.log("err-->", msg);
        LiveDataBus.get().with("updateSuceess", String.class).postValue("updateSuceess");
        finish();
    }

    @Override
    public void onFFmpegFailed(String err) {
        loadingDialog.dismiss();
        LogUtil.log("err-->", err);
        // The screen stays open so another file can be picked.
        ToastUtil.show("文件格式不支持,请联系客服");
    }

    @Override
    public void onFFmpegProgress(Integer progress) {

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

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }
}
