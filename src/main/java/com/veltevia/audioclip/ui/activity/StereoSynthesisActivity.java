/*
 * Lets the user pick two local audio files, one per output channel, and merges them with FFmpeg's
 * amerge filter into one stereo file, which then opens in the audition screen. Each pick comes
 * back through onActivityResult under its own request code, and the swap button exchanges the two
 * choices. The synthesis button builds the command with audioStereoSynthesis, which also sets
 * outputPath; the success callback later reads that field. An observer registered on the
 * "updateSuceess" bus channel in initViewObservable closes the screen and is removed again in
 * onDestroy.
 */
package com.veltevia.audioclip.ui.activity;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.ffmpeg.cmd.FFmpegExecutor;
import com.mobile.ffmpeg.cmd.FFmpegListener;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.ActivityStereoSynthesisBinding;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.viewmodel.StereoSynthesisViewModel;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.LogUtil;
import com.xinqidian.adcommon.util.StatusBarUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.io.Serializable;

@Route(path = "/veltevia/StereoSynthesisActivity")
public class StereoSynthesisActivity extends BaseActivity<ActivityStereoSynthesisBinding, StereoSynthesisViewModel> implements FFmpegListener {
    private MessageDialog dialog;

    private String outputPath;
    private MusicInfo leftMusic, rightMusic;
    // Taken off the bus in onDestroy.
    private Observer updateObserver;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_stereo_synthesis;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initParam() {
        super.initParam();

        // Created once here; it is shown when synthesis starts and dismissed in both the success
        // and the failure callback.
        dialog = new MessageDialog(this, "合成中,请稍后...");

        setIsWhite(false);
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        StatusBarUtil.setLightMode(StereoSynthesisActivity.this);
    }

    public String[] audioStereoSynthesis(String pathLeft, String pathRight) {
        // Kept in a field because onFFmpegSucceed passes it to the audition screen; each call
        // overwrites it, so the path sent on is the one from the latest command.
        outputPath = AudioFileUtil.getAudioOutputFile(AudioFileUtil.AudioTaskType.STEREO_SYNTHESIS, false, pathLeft, pathRight);
        // amerge takes the two inputs' audio, the left file's channels first, so swapping pathLeft
        // and pathRight swaps the output channels. No path goes into the filter text.
        return new String[]{
                "-i",
                pathLeft,
                "-i",
                pathRight,
                "-filter_complex",
                "[0:a] [1:a] amerge",
                outputPath
        };
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        mBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBinding.synthesisButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Left is checked first, so when neither file is chosen only the left-channel
                // prompt appears.
                if (leftMusic == null) {
                    ToastUtil.show("请先选择作为左声道输出的文件");
                } else if (rightMusic == null) {
                    ToastUtil.show("请先选择作为右声道输出的文件");
                } else {
                    dialog.show();

                    // A new executor is made for every click, with this activity as its listener.
                    // The dialog stays up until a success or failure callback dismisses it.
                    FFmpegExecutor fFmpegExecutor = new FFmpegExecutor();
                    fFmpegExecutor.setListener(StereoSynthesisActivity.this);
                    fFmpegExecutor.execute(audioStereoSynthesis(leftMusic.getPath(), rightMusic.getPath()));
                }
            }
        });

        mBinding.chooseLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both pickers open the same screen with the same source type; only the request
                // code, 0x101 here and 0x102 for the right, tells onActivityResult which side to
                // fill.
                ARouter.getInstance().build("/veltevia/LocalAudioActivity")
                        .withObject("fromPath", LocalAudioActivity.AudioSourceType.FROM_STEREO_SYNTHESIS)
                        .navigation(StereoSynthesisActivity.this, 0x101);

            }
        });

        mBinding.chooseRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/veltevia/LocalAudioActivity")
                        .withObject("fromPath", LocalAudioActivity.AudioSourceType.FROM_STEREO_SYNTHESIS)
                        .navigation(StereoSynthesisActivity.this, 0x102);
            }
        });

        // 前后对调
        mBinding.swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works even when one side is empty: the chosen file moves to the other side, and
                // the emptied label is set to an empty string rather than left showing the old
                // name.
                MusicInfo temp = leftMusic;
                leftMusic = rightMusic;
                rightMusic = temp;
                mBinding.leftNameText.setText(leftMusic == null ? "" : leftMusic.getName());
                mBinding.rightNameText.setText(rightMusic == null ? "" : rightMusic.getName());
            }
        });

        /**
         * 更新成功回调，销毁页面
         */
        LiveDataBus.get()
                .with("updateSuceess", String.class)
                .observeForever(updateObserver = new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        // The channel is typed String, so the cast holds; the value itself is
                        // ignored and any event simply closes the screen.
                        finishActivity((String) o);
                    }

                    public void finishActivity(@Nullable String o) {
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with RESULT_OK and a non-null "data" extra change a selection; other
        // request codes are ignored.
        if (resultCode == RESULT_OK) {
            Serializable ser = data.getSerializableExtra("data");
            if (requestCode == 0x101 && ser != null) {
                leftMusic = (MusicInfo) ser;
                mBinding.leftNameText.setText(leftMusic.getName());
            } else if (requestCode == 0x102 && ser != null) {
                rightMusic = (MusicInfo) ser;
                mBinding.rightNameText.setText(rightMusic.getName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // observeForever ties the observer to no lifecycle, so it stays registered, holding this
        // activity, until this same instance is removed here.
        LiveDataBus.get().with("updateSuceess", String.class).removeObserver(updateObserver);
    }

    /**
     * This and the next two hooks return false, so this screen shows none of these ads.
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

    /**
     * Start and progress are ignored; the dialog shown on click is the only sign that work is
     * under way.
     */
    @Override
    public void onFFmpegStart() {

    }

    @Override
    public void onFFmpegSucceed(String result) {
        dialog.dismiss();
        LogUtil.log("err--->", result);

        // Reads outputPath as set by audioStereoSynthesis for this run.
        RouteNavigator.navigateWithString("/veltevia/AuditionActivity", "chosePath", outputPath);
    }

    @Override
    public void onFFmpegFailed(String result) {
        // The chosen files are kept after a failure, so the user can retry or pick others without
        // choosing both again.
        dialog.dismiss();

        LogUtil.log("err--->", result);

        ToastUtil.show("文件格式不支持,请联系客服");
    }

    @Override
    public void onFFmpegProgress(Integer progress) {

    }

    public void onFFmpegCancel() {

    }
}
