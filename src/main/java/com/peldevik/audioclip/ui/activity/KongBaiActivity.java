/*
 * Lets the user pick a length on three wheel pickers and renders a silent MP3 of that length with
 * FFmpeg, then opens the audition screen on the result. Picker listeners store values in the hour,
 * minute and second fields. The create button joins them as "h:m:s", formatTurnSecond turns that
 * into a count, and kongBaiAudio builds the arguments and sets outputPath. An FFmpegTask then runs
 * with this activity as its callback. The callbacks read outputPath, so kongBaiAudio must run
 * before the task starts. A bus observer finishes the screen on "updateSuceess".
 */
package com.peldevik.audioclip.ui.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.mobile.ffmpeg.handler.FFmpegCallback;
import com.mobile.ffmpeg.handler.FFmpegTask;
import com.peldevik.audioclip.R;
import com.peldevik.audioclip.databinding.KongBaiActivityBinding;
import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.util.FileUtil2;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.view.WheelPicker;
import com.peldevik.audioclip.viewmodel.FindViewModel;
import com.xinqidian.adcommon.bus.EventBus;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.LogUtils;
import com.xinqidian.adcommon.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/veltevia/kongBaiActivity")
public class KongBaiActivity extends BaseActivity<KongBaiActivityBinding , FindViewModel> implements FFmpegCallback {


    /**
     * Hold the last value each wheel reported and stay 0 until that wheel fires.
     */
    private int hour, minute, second;
    /**
     * Set on every create tap and read by the FFmpeg callbacks to open or delete the file.
     */
    private String outputPath;
    /**
     * Shown while FFmpeg runs and dismissed in both the success and failure callbacks.
     */
    private MessageDialog loadingDialog;
    // Taken off the bus in onDestroy.
    private Observer<String> updateObserver;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_kongbai;
    }

    @Override
    public int initVariableId() {
        return 1;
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

    @Override
    public void initParam() {
        super.initParam();
        ImmersionBar.with(this)
            .reset()
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init();
    }

    /**
     * Returns 0 to 60 inclusive (61 entries), used by both the hour and minute wheels.
     */
    public List<Integer> getMin() {
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < 61; i++) {
            data.add(i);
        }
        return data;
    }

    /**
     * Returns 0, 50, …, 950 (twenty entries) for the third wheel.
     */
    public List<Integer> getMillis() {
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < 1000; i += 50) {
            data.add(i);
        }
        return data;
    }

    @Override
    public void initData() {
        super.initData();
        loadingDialog = new MessageDialog(this, "");
        binding.hourPicker.setData(getMin());
        binding.minutePicker.setData(getMin());
        binding.secondPicker.setData(getMillis());
    }

    // builds the ffmpeg arguments for a silent clip (anullsrc) of the given length in seconds
    public String[] kongBaiAudio(long duration){
        // The current-millis prefix gives each tap a distinct file name.
        outputPath = StoragePaths.outputDir + "/" + System.currentTimeMillis() + "空白音频.mp3";
        // For duration 90 this builds "-f lavfi -t 90 -i anullsrc <dir>/<millis>空白音频.mp3": the
        // lavfi anullsrc source cut to 90 seconds.
        String cmd = String.format("-f lavfi -t %d -i anullsrc %s", duration, outputPath);

        // Splitting on spaces means outputDir and the file name must not contain a space, or the
        // path splits into extra arguments.
        return cmd.split(" ");
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.createView.setOnClickListener(v -> {
            // Only both first wheels at 0 is rejected; with either non-zero, formatTurnSecond
            // yields at least 1.
            if (hour == 0 && minute == 0) {
                ToastUtils.show("请选择正确的时间");
                return;
            }
            loadingDialog.show();
            // For example "1:30:500".
            String time = hour + ":" + minute + ":" + second;
            LogUtils.log("le--->", time);
            FFmpegTask task = new FFmpegTask();
            task.setCallback(this);
            // Runs the arguments asynchronously; results come back through onFFmpegSucceed or
            // onFFmpegFailed on this activity.
            task.execute(kongBaiAudio(formatTurnSecond(time)));
        });

        binding.hourPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Non-Integer data is ignored, leaving the previous value in place.
                if (data instanceof Integer){
                    hour = (int) data;
                }
            }
        });

        binding.minutePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (data instanceof Integer){
                    minute = (int) data;
                }
            }
        });

        binding.secondPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (data instanceof Integer){
                    second = (int) data;
                }
            }
        });

        // observeForever is not tied to the lifecycle, hence the stored reference; any
        // "updateSuceess" message closes this screen.
        EventBus.instance().with("updateSuceess", String.class).observeForever(updateObserver = new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                KongBaiActivity.this.finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal the bus would keep calling into the destroyed activity.
        EventBus.instance().with("updateSuceess", String.class).removeObserver(updateObserver);
    }

    @Override
    public void onFFmpegStart() {
    }

    @Override
    public void onFFmpegSucceed(String outFilePath) {
        loadingDialog.dismiss();
        // Passes outputPath to the audition screen under the key "chosePath".
        RouteNavigator.navigate("/veltevia/AuditionActivity", "chosePath", outputPath);
    }

    @Override
    public void onFFmpegFailed(String error) {
        LogUtils.log("su--->" ,error);
        // Removes any partial output before closing the dialog.
        FileUtil2.delete(outputPath);
        loadingDialog.dismiss();
    }

    @Override
    public void onFFmpegProgress(Integer progress) {
    }

    public void onFFmpegCancel() {

    }

    /**
     * Expects exactly three colon-separated integers; fewer parts throw
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    public long formatTurnSecond(String time){
        String temp[] = time.split(":");
        for (int i = 0; i < temp.length; i++) {
            LogUtils.log("le--->" , temp[i]);
        }
        // Trace for "1:30:500": 1*60 + 30 + 500/1000, where integer division gives 0, so the
        // result is 90; any third-wheel value from 0 to 950 adds 0.
        long result = (Integer.parseInt(temp[0]) * 60) + (Integer.parseInt(temp[1])) + Integer.parseInt(temp[2]) / 1000 ;
        LogUtils.log("le--->" , result);
        return result;
    }
}
