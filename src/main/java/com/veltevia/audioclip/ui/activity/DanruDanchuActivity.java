/*
 * Plays a chosen audio file and uses ffmpeg to write a copy with a fade-in or fade-out that starts
 * at a picked time. ARouter fills in the path and mode flags, and then MediaPlayer prepares
 * asynchronously. Once the player is ready, playback, the disc spin and a once-per-second progress
 * timer start. A minutes-and-seconds picker stores the start time in seconds, and the convert
 * button passes it with the danChu flag to build the ffmpeg arguments. The activity is the ffmpeg
 * listener: success announces an update and closes the screen, while failure only hides the
 * loading dialog.
 */
package com.veltevia.audioclip.ui.activity;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.ffmpeg.core.FFmpegExecutor;
import com.mobile.ffmpeg.core.FFmpegListener;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.ActivityDanruDanchuBinding;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.FadeCommandBuilder;
import com.veltevia.audioclip.view.TimePickerPopup;
import com.veltevia.audioclip.viewmodel.AuditionViewModel;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.LogUtil;
import com.xinqidian.adcommon.util.StatusBarUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/veltevia/danruDanchuActivity")
public class DanruDanchuActivity extends BaseActivity<ActivityDanruDanchuBinding, AuditionViewModel> implements FFmpegListener {

    /**
     * Spins the disc image endlessly while audio plays; it is built near the end of initData and
     * paused when playback completes.
     */
    private ObjectAnimator rotateAnimator;
    private boolean isIdle = true;
    private MediaPlayer mediaPlayer;
    /**
     * Whole seconds of playback counted by the timer task; it feeds the progress bar, whose
     * maximum is the duration in seconds.
     */
    private int playedSeconds = 0;
    private Timer timer = new Timer();
    /**
     * Runs on the Timer's background thread and hops to the UI thread, since the progress bar may
     * only be touched there; ticks while paused or stopped change nothing.
     */
    private TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            DanruDanchuActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        isIdle = true;
                        playedSeconds++;
                        binding.progressBar.setProgress(playedSeconds);
                    }
                }
            });
        }
    };
    /**
     * Filled from the intent by ARouter's inject call; initData closes the activity when this is
     * empty.
     */
    @Autowired
    String chosePath;
    /**
     * True picks a fade-out conversion, false a fade-in.
     */
    @Autowired
    boolean danChu;
    /**
     * True means plain playback: the title changes and the convert button is hidden.
     */
    @Autowired
    boolean isPlay;

    private MessageDialog loadingDialog;
    private String outputPath;
    /**
     * Fade start in seconds as a decimal string, written by the time picker and null until a time
     * is picked.
     */
    private String startTime;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_danrudanchu;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        StatusBarUtil.setColor(DanruDanchuActivity.this, Color.parseColor("#101010"), 0);
    }

    @Override
    public void initData() {
        super.initData();
        populateTimeOptions();
        // Created once here and shown by every convert click until an ffmpeg callback dismisses
        // it.
        loadingDialog = new MessageDialog(DanruDanchuActivity.this, "转换中");
        // Must run before the fields are read below; until then chosePath, danChu and isPlay keep
        // their defaults.
        ARouter.getInstance().inject(this);
        if (TextUtils.isEmpty(chosePath)) {
            ToastUtil.show("无法播放该文件!");
            finish();
        } else {
            if (isPlay) {
                binding.titleText.setText("正在播放");
                binding.convertButton.setVisibility(View.GONE);
            } else {
                binding.titleText.setText("试听");
                AudioFileUtil.scanMediaFile(this, chosePath);
            }
            // Any failure while setting up the player shows a toast and closes the activity before
            // the convert button and animator are set up.
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(chosePath);
                mediaPlayer.setLooping(false);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Playback, the spin and the timer start only once preparation finishes.
                        mp.start();
                        rotateAnimator.start();
                        viewModel.startPosition.set(0);
                        // Duration is in milliseconds and integer division drops the remainder, so
                        // 185400 ms gives an end position of 185.
                        viewModel.endPosition.set(mp.getDuration() / 1000);
                        viewModel.isPlaying.set(true);
                        binding.progressBar.setProgress(0);
                        // progress advances once per second, so the maximum is in seconds
                        binding.progressBar.setMax(mp.getDuration() / 1000);
                        // The first tick comes one second after playback starts and then one per
                        // second, so the bar moves in whole seconds.
                        timer.scheduleAtFixedRate(progressTask, 1000, 1000);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        viewModel.isPlaying.set(false);
                        isIdle = true;
                        binding.progressBar.setProgress(binding.progressBar.getMax());
                        // With -1, the next tick that finds playback running would show 0 on the
                        // bar.
                        playedSeconds = -1;
                        // pause keeps the current angle so the spin can resume; on older versions,
                        // which lack pause, the animation is cancelled instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            rotateAnimator.pause();
                        } else {
                            rotateAnimator.cancel();
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        ToastUtil.show("播放出现问题了!");
                        // Returning false makes MediaPlayer also call the completion listener,
                        // which resets the playing state and the bar.
                        return false;
                    }
                });
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                ToastUtil.show("无法播放该文件!");
                finish();
                return;
            }
            binding.convertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog.show();
                    // A fresh executor per click reports back to this activity's onFFmpeg
                    // callbacks.
                    FFmpegExecutor executor = new FFmpegExecutor();
                    executor.setFFmpegListener(DanruDanchuActivity.this);
                    // Fade-out uses FadeCommandBuilder with a 31-second fade and fade-in uses
                    // danRu below with a 1-second fade; both store the target path in outputPath
                    // and run a single ffmpeg command.
                    if (danChu) {
                        outputPath = AudioFileUtil.buildOutputPathWithMode(AudioFileUtil.AudioTaskType.DAN_CHU, true, false, chosePath);
                        String[] args = FadeCommandBuilder.buildFadeOutArgs(chosePath, outputPath, startTime, 31);
                        executor.execute(new String[][]{args});
                    } else {
                        outputPath = AudioFileUtil.buildOutputPathWithMode(AudioFileUtil.AudioTaskType.DAN_RU, true, false, chosePath);
                        // startTime holds the picked time in seconds, such as "90" for 01:30.
                        String[] args = danRu(chosePath, outputPath, startTime, 1);
                        executor.execute(new String[][]{args});
                    }
                }
            });
            // One full turn every eight seconds at constant speed, restarting forever until paused
            // or cancelled.
            rotateAnimator = ObjectAnimator.ofFloat(binding.rotateImage, "rotation", 0f, 360.0f);
            rotateAnimator.setDuration(8000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field makes any tick already queued on the UI thread skip its update.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Stops progressTask; a Timer cannot be reused after cancel.
        timer.cancel();
        timer = null;
        // The endless spin would otherwise go on holding the disc view.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    private TimePickerPopup timePicker;
    private List<String> timeValues = new ArrayList<>();
    private List<String> timeLabels = new ArrayList<>();

    /**
     * Fills both wheels with the two-digit strings 00 to 59, using the same text as value and
     * label, so 5 becomes "05".
     */
    private void populateTimeOptions() {
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                timeValues.add("0" + i);
                timeLabels.add("0" + i);
            } else {
                timeValues.add(i + "");
                timeLabels.add(i + "");
            }
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.selectTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built on the first click and reused, so later clicks show the same picker with
                // its selection listener.
                if (timePicker == null) {
                    timePicker = new TimePickerPopup(DanruDanchuActivity.this, timeValues,
                            timeLabels)
                            .setOnTimeSelectListener(new TimePickerPopup.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelected(String hour, int hourIndex, String minute, int minuteIndex) {
                            // The two wheels are minutes and seconds of the audio.
                            startTime = String.valueOf(Integer.parseInt(hour) * 60 + Integer.parseInt(minute));
                        }
                    });
                }
                timePicker.show();
            }
        });

    }

    /**
     * Builds the ffmpeg arguments for a fade-out starting at the given time.
     */
    public String[] danChu(String input, String output, String startTime, int fadeDuration) {
        // Input and output must contain no spaces, since the command is split on single spaces.
        // With startTime "90" and duration 1, the filter is "afade=t=out:st=90s:d=1".
        String command = String.format(
                "-i %s -filter_complex afade=t=out:st=%ss:d=%d %s",
                input, startTime, fadeDuration, output
        );
        return command.split(" ");
    }

    /**
     * Fade-in counterpart of danChu; with "90" and 1 the filter is "afade=t=in:st=90s:d=1". Each
     * path is one argument, spaces included.
     */
    public String[] danRu(String input, String output, String startTime, int fadeDuration) {
        return new String[]{"-i", input, "-filter_complex", "afade=t=in:st=" + startTime + "s:d=" + fadeDuration, output};
    }

    @Override
    public void onFFmpegStart() {

    }

    @Override
    public void onFFmpegSucceed(String outPath) {
        loadingDialog.dismiss();
        LogUtil.log("dan--->", outPath);
        // Posts on the updateSuceess channel so observers of that key can react before this
        // activity closes.
        LiveDataBus.get().with("updateSuceess", String.class).postValue("updateSuceess");
        finish();
    }

    @Override
    public void onFFmpegFailed(String error) {
        // On failure the dialog closes and the error is only logged; the activity stays open, so
        // another conversion can be started.
        loadingDialog.dismiss();
        LogUtil.log("dan--->", error);
    }

    @Override
    public void onFFmpegProgress(Integer progress) {
        // Progress is only logged; the loading dialog shows no value.
        LogUtil.log("dan--->", progress);
    }

    public void onFFmpegCancel() {

    }

    /**
     * All three ad switches return false, so this screen asks for none of the ads they control.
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

    /**
     * The stimulate callbacks do nothing here.
     */
    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }
}
