/*
 * Cuts a span out of an audio file chosen on another screen. initParam injects the chosen
 * MusicInfo, so it must run before initData. initData checks that the file exists, reads its
 * length and seeds the view model's start and end positions with the whole file. The two wheel
 * popups then overwrite those positions in seconds. cut() checks the range, picks an output path
 * and runs one ffmpeg command with this activity as listener, so success opens the result in the
 * audition screen and failure removes the output.
 */
package com.veltevia.audioclip.ui.activity;

import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.ffmpeg.task.FFmpegExecutor;
import com.mobile.ffmpeg.task.FFmpegListener;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.CutAudioActivityBinding;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.FileUtil2;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.view.TimePickerPopup;
import com.veltevia.audioclip.viewmodel.AuditionViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.LogUtil;
import com.xinqidian.adcommon.util.StatusBarUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 音频剪切
 * <p>
 * Shows the chosen file's name and length, lets the user pick a start and an end (minutes and
 * seconds), cuts that part into a new file and opens it in the audition screen.
 */
@Route(path = "/veltevia/CutAudioActivity")
public class CutAudioActivity extends BaseActivity<CutAudioActivityBinding, AuditionViewModel> implements FFmpegListener {

    /**
     * Filled from the "chosePath" extra by the generated injector; null until inject runs in
     * initParam.
     */
    @Autowired(name = "chosePath")
    MusicInfo chosenMusic;

    private MessageDialog loadingDialog;
    /**
     * Set in cut() before ffmpeg starts and read by both listener callbacks to open or delete the
     * result.
     */
    private String outputPath;
    /** Length of the file in whole seconds; 0 when it cannot be read. */
    private int durationSeconds;
    private TimePickerPopup startPicker;
    private TimePickerPopup endPicker;
    /**
     * Shared by both popups and filled once in initData, so a wheel index equals the minute or
     * second it shows.
     */
    private List<String> timeValues = new ArrayList<>();
    private List<String> timeLabels = new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_cut_audio;
    }

    @Override
    public int initVariableId() {
        // Variable id 1 is where the layout takes the AuditionViewModel.
        return 1;
    }

    @Override
    public void initParam() {
        super.initParam();
        // Has to come before initData, which reads chosenMusic.
        ARouter.getInstance().inject(this);
        setIsWhite(false);
        StatusBarUtil.setColor(this, Color.parseColor("#101010"), 0);
    }

    @Override
    public void initData() {
        super.initData();
        // The checks run in order: null pick, empty path, missing file; any of them closes the
        // screen.
        if (chosenMusic == null || TextUtils.isEmpty(chosenMusic.getPath()) || !new File(chosenMusic.getPath()).exists()) {
            ToastUtil.show("文件不存在或已损坏!");
            finish();
            return;
        }
        loadingDialog = new MessageDialog(this, "转换中,请稍等...");
        populateTimeOptions();
        String path = chosenMusic.getPath();
        binding.nameText.setText(TextUtils.isEmpty(chosenMusic.getName()) ? new File(path).getName() : chosenMusic.getName());
        // A length of 0 means unknown, shown as "--:--" and skipped by the upper-bound check in
        // cut().
        durationSeconds = readDurationSeconds(path);
        binding.durationText.setText(durationSeconds > 0 ? formatSeconds(durationSeconds) : "--:--");
        // The whole file is the starting range.
        viewModel.startPosition.set(0);
        // With an unknown length, end starts at 0, so cut() refuses until an end is picked.
        viewModel.endPosition.set(durationSeconds);
    }

    /**
     * Builds 60 zero-padded entries, "00" to "59", for both wheels (minutes and seconds).
     */
    private void populateTimeOptions() {
        for (int i = 0; i < 60; i++) {
            String text = i < 10 ? "0" + i : i + "";
            timeValues.add(text);
            timeLabels.add(text);
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.startSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each popup is built on its first tap and then reused.
                if (startPicker == null) {
                    startPicker = new TimePickerPopup(CutAudioActivity.this, timeValues, timeLabels)
                            .setOnTimeSelectListener(new TimePickerPopup.OnTimeSelectListener() {
                                @Override
                                public void onTimeSelected(String minute, int minuteIndex, String second, int secondIndex) {
                                    // Example: minute index 1 and second index 35 give 95 seconds;
                                    // the largest pick is 59*60+59 = 3599.
                                    viewModel.startPosition.set(minuteIndex * 60 + secondIndex);
                                }
                            });
                }
                startPicker.show();
            }
        });
        binding.endSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (endPicker == null) {
                    endPicker = new TimePickerPopup(CutAudioActivity.this, timeValues, timeLabels)
                            .setOnTimeSelectListener(new TimePickerPopup.OnTimeSelectListener() {
                                @Override
                                public void onTimeSelected(String minute, int minuteIndex, String second, int secondIndex) {
                                    viewModel.endPosition.set(minuteIndex * 60 + secondIndex);
                                }
                            });
                }
                endPicker.show();
            }
        });
        binding.cutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cut();
            }
        });
    }

    private void cut() {
        int start = viewModel.startPosition.get();
        int end = viewModel.endPosition.get();
        // This also catches an end left at 0 from an unreadable length.
        if (end <= start) {
            ToastUtil.show("结束时间必须大于开始时间!");
            return;
        }
        // Runs only when the length is known; with 0, any end above start passes.
        if (durationSeconds > 0 && end > durationSeconds) {
            ToastUtil.show("结束时间不能超过音频时长!");
            return;
        }
        String path = chosenMusic.getPath();
        outputPath = AudioFileUtil.buildOutputPath(AudioFileUtil.AudioTaskType.CUT_AUDIO, false, path);
        // An output name that is already taken is replaced by a timestamped one, so an earlier
        // result is not overwritten.
        if (FileUtil2.isFileExists(outputPath)) {
            outputPath = AudioFileUtil.buildTimestampedOutputPath(AudioFileUtil.AudioTaskType.CUT_AUDIO, false, path);
        }
        loadingDialog.show();
        FFmpegExecutor executor = new FFmpegExecutor();
        executor.setListener(this);
        // The executor takes a list of commands; here there is exactly one.
        executor.execute(new String[][]{cutAudio(path, formatTime(start), formatTime(end), outputPath)});
    }

    /**
     * Example: path "/a/x.mp3", from "00:00:05", to "00:00:10", out "/b/y.mp3" gives -i /a/x.mp3
     * -ss 00:00:05 -to 00:00:10 -acodec copy /b/y.mp3. Built as an array, so paths may contain
     * spaces.
     */
    public String[] cutAudio(String path, String from, String to, String out) {
        return new String[]{"-i", path, "-ss", from, "-to", to, "-acodec", "copy", out};
    }

    /** Whole seconds as HH:mm:ss for ffmpeg, e.g. 95 gives "00:01:35". */
    private static String formatTime(int seconds) {
        // Hours are included, e.g. 3725 gives "01:02:05".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Whole seconds as mm:ss, e.g. 95 gives "01:35". */
    private static String formatSeconds(int seconds) {
        // Minutes are not wrapped into hours, e.g. 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static int readDurationSeconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is in milliseconds; integer division drops the remainder, e.g. 95900
            // gives 95.
            return TextUtils.isEmpty(duration) ? 0 : (int) (Long.parseLong(duration) / 1000);
        } catch (Exception e) {
            LogUtil.log("cut--->", e.getMessage());
            return 0;
        } finally {
            try {
                // Runs on success and on failure; an error while releasing is ignored so the
                // result still returns.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onFFmpegStart() {

    }

    @Override
    public void onFFmpegSucceed(String msg) {
        loadingDialog.dismiss();
        LogUtil.log("cut--->", msg);
        // The new file's path goes to the audition screen, and this screen closes so back does not
        // return to it.
        RouteNavigator.navigateWithString("/veltevia/AuditionActivity", "chosePath", outputPath);
        finish();
    }

    @Override
    public void onFFmpegFailed(String err) {
        loadingDialog.dismiss();
        LogUtil.log("cut--->", err);
        // A failed run may leave a partial file behind.
        FileUtil2.deleteFile(outputPath);
        ToastUtil.show("文件格式不支持,请联系客服");
    }

    @Override
    public void onFFmpegProgress(Integer progress) {

    }

    /**
     * No ads are shown on this screen, and the rewarded-ad callbacks below do nothing.
     */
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
