/*
 * Decodes the audio file whose path arrives through router injection into headerless 8 kHz mono
 * 16-bit PCM when the ping view is clicked. When the ssss view is clicked, it encodes that PCM
 * into an mp3 file in StoragePaths.outputDir. Both steps run as FFmpegTask jobs that report back
 * to this activity, and the fields pcmPath and decoding carry state between them. Encoding is only
 * started after a decode has been started and no longer has decoding set, and a failed decode
 * clears pcmPath so nothing is encoded from it.
 */
package com.peldevik.audioclip.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.ffmpeg.core.FFmpegCallback;
import com.mobile.ffmpeg.core.FFmpegTask;
import com.peldevik.audioclip.R;
import com.peldevik.audioclip.databinding.YinPingJiangZaoBinding;
import com.veltevia.audioclip.common.StoragePaths;
import com.peldevik.audioclip.viewmodel.FindViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.LogUtils;

@Route(path = "/veltevia/yinPingJiangZaoActivity")
public class YinPingJiangZaoActivity extends BaseActivity<YinPingJiangZaoBinding, FindViewModel> implements FFmpegCallback {

    /**
     * Filled by ARouter.inject in initData from the launch extra named chosePath, and null before
     * that call.
     */
    @Autowired(name = "chosePath")
    String audioPath;


    private String pcmPath;
    // True while decodeToPcm's PCM file is still being written.
    private boolean decoding;


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_yinping_jiangzao;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    /**
     * Builds ffmpeg arguments that decode any input to headerless signed 16-bit little-endian PCM
     * at the given rate and channel count. Each path is one argument, spaces included.
     */
    private String[] getInputArgs(String inputPath, String outputPath, int sampleRate, int channels) {
        return new String[]{"-i", inputPath, "-acodec", "pcm_s16le", "-ar", String.valueOf(sampleRate),
                "-ac", String.valueOf(channels), "-f", "s16le", outputPath};
    }

    /**
     * Options placed before -i describe the input, which raw PCM needs because it has no header to
     * carry them. The rate and channels must equal those given to getInputArgs (both callers pass
     * 8000 and 1), otherwise the audio is read at the wrong speed or pitch. The output format
     * follows from the output file name.
     */
    private String[] getOutputArgs(String inputPath, String outputPath, int sampleRate, int channels) {
        return new String[]{"-f", "s16le", "-ar", String.valueOf(sampleRate), "-ac", String.valueOf(channels),
                "-acodec", "pcm_s16le", "-i", inputPath, outputPath};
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
    public void initData() {
        super.initData();
        // Must run before audioPath is read, because decodeToPcm passes it straight to ffmpeg.
        ARouter.getInstance().inject(this);
        LogUtils.log("path--->",audioPath);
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

        binding.ping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decodeToPcm();
            }
        });

        binding.ssss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                encodeToMp3();
            }
        });
    }

    /**
     * Stores the PCM path in pcmPath for encodeToMp3, which waits until the decode has succeeded.
     */
    private void decodeToPcm() {
        pcmPath = StoragePaths.outputDir+"/降噪音频.pcm";
        decoding = true;
        FFmpegTask decodeTask = new FFmpegTask();
        decodeTask.setCallback(this);
        // The task reports through the callbacks below, and decoding stays true until one of them
        // clears it.
        decodeTask.execute(getInputArgs(audioPath, pcmPath, 8000, 1));
    }

    private void encodeToMp3() {
        // Nothing to encode before ping, or while its PCM file is still being written.
        if (pcmPath == null || decoding) {
            return;
        }
        String mp3Path = StoragePaths.outputDir+"/降噪音频.mp3";
        FFmpegTask encodeTask = new FFmpegTask();
        encodeTask.setCallback(this);

        encodeTask.execute(getOutputArgs(pcmPath, mp3Path, 8000, 1));
    }


    //--------------------------------------ffmpeg回调--------------------------------------
    @Override
    public void onFFmpegStart() {

    }

    @Override
    public void onFFmpegSucceed(String executeOutput) {
        // Either task's success clears the flag, since this callback is not told which task
        // finished.
        decoding = false;
        LogUtils.log("executeOutput--->",executeOutput+"--");
    }

    @Override
    public void onFFmpegFailed(String executeOutput) {
        // A failed decode leaves no complete PCM file to encode.
        if (decoding) {
            pcmPath = null;
        }
        decoding = false;
        LogUtils.log("executeOutput--->",executeOutput);
    }

    @Override
    public void onFFmpegProgress(Integer progress) {

    }

    public void onFFmpegCancel() {

    }
}
