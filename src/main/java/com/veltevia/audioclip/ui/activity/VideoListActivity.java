/*
 * Lists video files through its view model and extracts the audio track of the one the user
 * selects. initData asks the view model to load the files, and each viewModelLiveData change shows
 * the selected path and starts an FFmpeg stream copy into an .aac file named after that path. Any
 * "updateSuceess" post on the bus closes the screen, and onDestroy removes that forever observer.
 */
package com.veltevia.audioclip.ui.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.VideoListActivityBinding;
import com.mobile.ffmpeg.task.FFmpegExecutor;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.FFmpegCmdBuilder;
import com.veltevia.audioclip.viewmodel.ResourceVideoViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.ToastUtil;
import com.xinqidian.adcommon.bus.LiveDataBus;

@Route(path = "/veltevia/VideoListActivity")
public class VideoListActivity extends BaseActivity<VideoListActivityBinding, ResourceVideoViewModel> {

    /**
     * Output of the latest extraction, named after the video in the app's output folder.
     */
    private String audioOutputPath;
    // Taken off the bus in onDestroy.
    private Observer<String> updateObserver;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_video_list;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.loadVideoFiles(this);
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each post counts as a selection: the toast shows the posted model's path, while
        // startConversion reads this screen's own viewModel.
        viewModel.viewModelLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object object) {
                onResult((ResourceVideoViewModel) object);
            }

            public void onResult(@Nullable ResourceVideoViewModel object) {
                ToastUtil.show(object.selectedPath.get());
                startConversion();
            }
        });

        // observeForever is not tied to this screen's lifecycle, which is why onDestroy removes
        // the observer.
        LiveDataBus.get().with("updateSuceess", String.class).observeForever(updateObserver = new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveDataBus.get().with("updateSuceess", String.class).removeObserver(updateObserver);
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    // 视频提取音频: copies the audio stream and drops the video
    public String[] extractAudio(String inputPath, String outputPath) {
        // Options before the output path apply to it, so the output path goes last.
        FFmpegCmdBuilder fFmpegCmdBuilder = new FFmpegCmdBuilder();
        fFmpegCmdBuilder.append("-i");
        fFmpegCmdBuilder.append(inputPath);
        fFmpegCmdBuilder.append("-acodec");
        fFmpegCmdBuilder.append("copy");
        fFmpegCmdBuilder.append("-vn");
        fFmpegCmdBuilder.append(outputPath);

        return fFmpegCmdBuilder.build();
    }

    private void startConversion() {
        // Appends ".aac" to the derived path; FFmpeg chooses the output format from that
        // extension.
        audioOutputPath = AudioFileUtil.buildOutputPath(AudioFileUtil.AudioTaskType.AUDIO_EXTRACTION_V2, false, viewModel.selectedPath.get()) + ".aac";
        // Unlike the speed screen, no listener is attached before execute.
        new FFmpegExecutor().execute(extractAudio(viewModel.selectedPath.get(), audioOutputPath));
    }
}
