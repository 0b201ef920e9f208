/*
 * Previews one audio file with live speed and pitch changes and exports the changed copy through
 * FFmpeg. initData reads the routed path, prepares a MediaPlayer asynchronously and builds the
 * spinning-disc animator, and initViewObservable wires the buttons and seek bars. A once-a-second
 * timer advances the progress bar while audio plays, and the skipSeekTick flag keeps those
 * code-driven bar moves from seeking the player. Export checks login and free uses, asks for a
 * file name, then runs the command from audioVariableSpeed; success rescans the file, posts
 * "updateSuceess" on the bus and closes the screen.
 */
package com.veltevia.audioclip.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.ffmpeg.task.FFmpegExecutor;
import com.mobile.ffmpeg.task.FFmpegListener;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.VariableSpeedActivityBinding;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.dialog.RenameFileDialog;
import com.veltevia.audioclip.dialog.VipLimitDialog;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.FileUtil2;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.viewmodel.VariableSpeedViewModel;
import com.xinqidian.adcommon.app.AppConstants;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.LogUtil;
import com.xinqidian.adcommon.util.SessionUtil;
import com.xinqidian.adcommon.util.StatusBarUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <pre>
 *     desc   : 音频变速
 * </pre>
 */
@Route(path = "/veltevia/variableSpeedActivity")
public class VariableSpeedActivity extends BaseActivity<VariableSpeedActivityBinding, VariableSpeedViewModel>
        implements FFmpegListener {

    /**
     * Set only by ARouter.getInstance().inject in initData; if it is null or empty there, the
     * screen closes at once.
     */
    @Autowired(name = "chosePath")
    String audioPath;

    /**
     * Created and prepared in initData; reset, released and set to null in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Spins the disc image for as long as playback runs; paused, resumed or cancelled together
     * with the player.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * Set just before each setProgress call the code makes itself, so the next onProgressChanged
     * only clears the flag instead of seeking the player.
     */
    private boolean skipSeekTick = true;
    /**
     * Seconds played as counted by the timer; becomes the bar value on a user seek, and -1 after
     * completion as a rewind marker.
     */
    private int currentProgress = 0;
    /**
     * A single timer for the screen; cancelled and set to null in onDestroy.
     */
    private Timer progressTimer = new Timer();

    /**
     * The export name dialog; replaced with a fresh one on each export tap.
     */
    private RenameFileDialog chooseDialog;
    /**
     * Shown while FFmpeg runs and dismissed by both the success and the failure callback.
     */
    private MessageDialog loadingDialog;

    /**
     * audioVariableSpeed first sets it to a path derived from the input, then onRenamed overwrites
     * it with the chosen path, which onFFmpegSucceed scans.
     */
    private String outputPath;
    /**
     * Speed factor text with one decimal, written by the speed bar; it stays "1.0" until the bar
     * moves.
     */
    private String speedText = "1.0";
    /**
     * Pitch factor text, "1" until the pitch bar moves; parsed as a float both by the live preview
     * and by export.
     */
    private String pitchText = "1";
    // Taken off the bus in onDestroy.
    private Observer<String> updateObserver;

    /**
     * Runs every second on the timer thread and hops to the UI thread; it steps the bar by one
     * only while the player is playing, so a pause freezes the count. skipSeekTick is set first so
     * the resulting onProgressChanged does not seek.
     */
    private TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        skipSeekTick = true;
                        binding.progressSeekBar.setProgress(++currentProgress);
                    }
                }
            });
        }
    };

    private RenameFileDialog.RenameFileListener dialogListener = new RenameFileDialog.RenameFileListener() {

        @Override
        public void onRenamed(@NonNull String newName, @NonNull String newPath) {
            loadingDialog.show();
            FFmpegExecutor executor = new FFmpegExecutor();
            executor.setListener(VariableSpeedActivity.this);
            // Builds the filter command from the current speed and pitch texts; its last element
            // is the output path.
            String[] command = audioVariableSpeed(audioPath, speedText, pitchText);
            // The output takes the path of the typed or the offered name.
            command[command.length - 1] = outputPath = newPath;
            // The executor takes an array of commands; exactly one is passed, and this activity
            // receives its callbacks.
            executor.execute(new String[][]{command});
        }

        @Override
        public void onCancelled() {
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_variable_speed;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#101010"), 0);
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public void initData() {
        super.initData();
        loadingDialog = new MessageDialog(this, "转换中,请稍后..");

        // Must run before the emptiness check, because this call is what sets audioPath from the
        // intent.
        ARouter.getInstance().inject(this);
        // With no path, the screen closes before the player, dialog or animator are created.
        if (TextUtils.isEmpty(audioPath)) {
            ToastUtil.show("未知错误,请稍后重试!");
            finish();
        } else {
            try {
                mediaPlayer = new MediaPlayer();
                // May throw IOException, which the catch below handles by closing the screen.
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.setLooping(false);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setVolume(0.5f, 0.5f);
                // Starts playback as soon as preparation ends, and sets duration and bar max in
                // whole seconds: a 65,400 ms file gives 65.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        rotateAnimator.start();
                        viewModel.playPosition.set(0);
                        viewModel.playDuration.set(mp.getDuration() / 1000);
                        viewModel.isPlaying.set(true);
                        binding.progressSeekBar.setProgress(0);
                        // progress is counted in seconds
                        binding.progressSeekBar.setMax(mp.getDuration() / 1000);
                        // First tick one second after start, then every second; each tick adds one
                        // to the bar.
                        progressTimer.scheduleAtFixedRate(progressTask, 1000, 1000);
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Clearing isPlaying here lets the play button start playback again.
                        viewModel.isPlaying.set(false);
                        skipSeekTick = true;
                        binding.progressSeekBar.setProgress(binding.progressSeekBar.getMax());
                        // -1 tells switchPlayStatus to rewind the bar and the count on the next
                        // start.
                        currentProgress = -1;
                        // pause keeps the disc's angle on API 19 and later; older versions can
                        // only cancel.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            rotateAnimator.pause();
                        } else {
                            rotateAnimator.cancel();
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mpl, int what, int extra) {
                        ToastUtil.show("播放出现问题了!");
                        // Returning false makes the player also call the completion listener
                        // above, which clears the playing state.
                        return false;
                    }
                });
                // Preparation runs in the background; onPrepared starts playback when it is done.
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                ToastUtil.show("无法播放该文件!");
                finish();
                // Returning skips the dialog and animator setup, since the screen is closing.
                return;
            }
            // Built again for each export, with an output path derived from the input path.
            chooseDialog = RenameFileDialog.create(VariableSpeedActivity.this, AudioFileUtil
                    .buildOutputPath(AudioFileUtil.AudioTaskType.VARIABLE_SPEED,false,audioPath)).setListener(dialogListener);
            // Turns from 0 to 360 degrees every 8000 ms at constant speed and repeats without end,
            // i.e. 7.5 turns per minute.
            rotateAnimator = ObjectAnimator.ofFloat(binding.discImage, "rotation", 0f, 360f);
            rotateAnimator.setDuration(8000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Any post of "updateSuceess" closes this screen, including this screen's own successful
        // export. observeForever is not tied to the lifecycle; onDestroy removes it.
        LiveDataBus.get().with("updateSuceess", String.class).observeForever(updateObserver = new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                finish();
            }
        });
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses the preview before any check or dialog; switchPlayStatus(true) acts only
                // if audio is playing.
                switchPlayStatus(true);
                // 判断是否登录
                if(!SessionUtil.isLoggedIn()){
                    RouteNavigator.navigate("/veltevia/xiaoMiLoginActivity");
                    return;
                }
                // 判断是否是vip
                if (!SessionUtil.isVip()) {
                    // Non-VIP users spend one stored free use per export tap, before any name is
                    // chosen: 3 is stored back as 2. At 0 or below the VIP dialog shows and export
                    // stops.
                    int freeTimes = (int) SessionUtil.get(AppConstants.FREE_TIMES_KEY,AppConstants.FREE_TIMES_DEFAULT);
                    if (freeTimes <= 0) {
                        VipLimitDialog.create(VariableSpeedActivity.this).setListener(new VipLimitDialog.DefaultVipLimitListener() {
                            @Override
                            public void onLater() {
                                // The dialog's later action opens the VIP screen.
                                RouteNavigator.navigate("/veltevia/VipActivity");
                            }
                        }).show();
                        return;
                    } else {   // 次数减1
                        SessionUtil.put(AppConstants.FREE_TIMES_KEY, --freeTimes);
                    }
                }

                // Skips when a name dialog is already open, so repeated taps don't stack dialogs.
                if (chooseDialog != null && !chooseDialog.isShowing()) {
                    // Each export offers a name that no earlier export holds, so none is renamed.
                    String offered = AudioFileUtil.buildOutputPath(AudioFileUtil.AudioTaskType.VARIABLE_SPEED, false, audioPath);
                    // If the default derived name already exists, a timestamped variant is offered
                    // instead.
                    if (FileUtil2.isFileExists(offered)) {
                        offered = AudioFileUtil.buildTimestampedOutputPath(AudioFileUtil.AudioTaskType.VARIABLE_SPEED, false, audioPath);
                    }
                    chooseDialog = RenameFileDialog.create(VariableSpeedActivity.this, offered).setListener(dialogListener);
                    chooseDialog.show();
                }
            }
        });

        binding.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the shown position, in seconds, in step with every bar change, whether it
                // comes from code or from the user.
                viewModel.playPosition.set(progress);
                if (skipSeekTick) {
                    skipSeekTick = false;
                } else {
                    // Seconds to milliseconds: progress 30 seeks to 30000 ms, and the timer count
                    // carries on from 30.
                    mediaPlayer.seekTo(progress * 1000);
                    currentProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.playButton.setOnClickListener(new View.OnClickListener() {  //  播放以及暂停
            @Override
            public void onClick(View v) {
                // While playing a tap pauses; otherwise it resumes.
                switchPlayStatus(viewModel.isPlaying.get());
            }
        });

        binding.speedDecreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the bar down by one (0.1x) and stops at 0 (0.5x); the bar's listener then
                // applies the change.
                int value = binding.speedSeekBar.getProgress();
                if (value > 0) {
                    binding.speedSeekBar.setProgress(value - 1);
                }
            }
        });

        binding.speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Speed goes in 0.1 steps from 0.5: progress 0 gives 0.5, 5 gives 1.0, 10 gives
                // 1.5. The formatted text is what export uses, with a point in every locale.
                speedText = String.format(Locale.ROOT, "%.1f", 0.5f + progress * 0.1f); // 音频速率
                // The label reads, for example, "x 1.2".
                binding.speedValueText.setText("x " + speedText);

                // PlaybackParams needs API 23; below that the preview keeps its speed, while
                // export still uses speedText.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    float speed = 0.5f + progress * 0.1f;
                    try {
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                        // Setting a non-zero speed makes a paused player play, so the play state
                        // and the disc follow.
                        viewModel.isPlaying.set(true);
                        rotateAnimator.resume();
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtil.show("安卓6.0系统以下暂不支持实时调节音速");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.speedIncreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = binding.speedSeekBar.getProgress();
                // Stops at the bar's max, which the speed mapping turns into 0.5 + max × 0.1.
                if (value < binding.speedSeekBar.getMax()) {
                    binding.speedSeekBar.setProgress(value + 1);
                }
            }
        });

        binding.pitchDecreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps pitch down by half a semitone and stops at 0 (-12 semitones).
                int value = binding.pitchSeekBar.getProgress();
                if (value > 0) {
                    binding.pitchSeekBar.setProgress(value - 1);
                }
            }
        });

        binding.pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {  //  语调
            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each bar step is half a semitone up from -12: progress 24 is 0 and progress 30
                // is +3. The factor is rounded to one decimal, so +3 gives 2^0.25 ≈ 1.189, stored
                // as "1.2".
                float semitones = -12 + 0.5f * progress;
                // An octave per 12 semitones: -12 gives 0.5, 0 gives 1.0, +12 gives 2.0.
                pitchText = String.format(Locale.ROOT, "%.1f", Math.pow(2, semitones / 12));
                // The label shows signed semitones such as "+3.0" or "-1.5", formatted in the
                // default locale, unlike the factor.
                binding.pitchValueText.setText((semitones >= 0 ? "+" : "") + String.format("%.1f", semitones));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // Uses the same factor that export uses. Failures are ignored, as for
                        // speed; a paused player plays on, as for speed.
                        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setPitch(Float.parseFloat(pitchText)));
                        viewModel.isPlaying.set(true);
                        rotateAnimator.resume();
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtil.show("安卓6.0系统以下暂不支持实时调节音调");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.pitchIncreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = binding.pitchSeekBar.getProgress();
                // Stops at the bar's max; each step raises pitch by half a semitone.
                if (value < binding.pitchSeekBar.getMax()) {
                    binding.pitchSeekBar.setProgress(value + 1);
                }
            }
        });
    }

    /**
     * The argument says whether the caller sees playback running: true pauses and false resumes.
     * Each branch checks viewModel.isPlaying again, so a call that matches neither state does
     * nothing. Resuming after completion (currentProgress -1) resets the bar to 0 with
     * skipSeekTick set, so the reset does not seek; after completion the player starts again from
     * the beginning.
     */
    public void switchPlayStatus(boolean isPlaying) {
        if (isPlaying) {
            if (viewModel.isPlaying.get()) {
                mediaPlayer.pause();
                viewModel.isPlaying.set(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rotateAnimator.pause();
                } else {
                    rotateAnimator.cancel();
                }
            }
        } else {
            if (!viewModel.isPlaying.get()) {
                if (currentProgress == -1) {
                    skipSeekTick = true;
                    binding.progressSeekBar.setProgress(0);
                    currentProgress = 0;
                }
                mediaPlayer.start();
                viewModel.isPlaying.set(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rotateAnimator.resume();
                } else {
                    // Before API 19 the cancelled animator starts again from 0 degrees.
                    rotateAnimator.start();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // Once mediaPlayer is null, the timer task's null check keeps it from touching the
            // released player.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Stops further ticks; a cancelled Timer cannot schedule again.
        progressTimer.cancel();
        progressTimer = null;
        // Removes the forever observer registered in initViewObservable, which would otherwise
        // keep a reference to this activity.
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

    @Override
    public void onFFmpegStart() {

    }

    @Override
    public void onFFmpegSucceed(String msg) {
        LogUtil.log("err--->", msg);
        loadingDialog.dismiss();
        // Without an output path nothing is scanned and the screen stays open.
        if (TextUtils.isEmpty(outputPath)) return;
        // The media scan makes the new file visible to other apps. When the scan completes, the
        // bus post closes every screen observing "updateSuceess", and this one closes as well.
        MediaScannerConnection.scanFile(this, new String[] {outputPath }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String s, Uri uri) {
                        LiveDataBus.get().with("updateSuceess", String.class).postValue("updateSuceess");
                        finish();
                    }
                });
    }

    @Override
    public void onFFmpegProgress(Integer progress) {

    }

    @Override
    public void onFFmpegFailed(String msg) {
        LogUtil.log("err--->", msg);
        loadingDialog.dismiss();
        ToastUtil.show("文件格式不支持,请联系客服");
    }

    public void onFFmpegCancel() {

    }

    /**
     * Returns FFmpeg arguments in the form -i input -af filter output. It also sets outputPath to
     * a path derived from the input, which onRenamed then overwrites. realSpeed is 1/pitch to two
     * decimals and undoes the tempo change that asetrate causes; if pitch does not parse, it stays
     * as the speed text. The filter depends on whether speed and pitch are exactly 1.
     */
    @SuppressLint("DefaultLocale")
    public String[] audioVariableSpeed(String inputPath, String speed, String pitch) {
        String realSpeed = speed;
        try {
            // Pitch 2.0 gives "0.50"; pitch 0.5 gives "2.00".
            realSpeed = String.format(Locale.ROOT, "%.2f", 1 / Float.parseFloat(pitch));
        } catch (Exception e) {
        }

        outputPath = AudioFileUtil
                .buildOutputPath(AudioFileUtil.AudioTaskType.VARIABLE_SPEED,false,inputPath);
        LogUtil.log("sir--->", speed + "--->" + pitch);
        // Both texts must parse; otherwise NumberFormatException reaches the caller.
        float speedF = Float.parseFloat(speed);
        float pitchF = Float.parseFloat(pitch);
        String[] str;
        if (speedF == 1f && pitchF == 1f) {
            // With neither changed, this is an atempo=1.0 pass at the original speed.
            str = new String[] {"-i", inputPath, "-af", "atempo=" + speed, outputPath };
        } else if (speedF == 1f) {
            // asetrate plays the samples at a scaled rate, shifting pitch and tempo together, and
            // aresample returns to 44100 Hz; atempo=1/pitch restores the length, as the preview
            // keeps it. Pitch 1.5 gives asetrate=44100*1.5, aresample=44100, atempo=0.67.
            str = new String[] {"-i", inputPath, "-af", "asetrate=44100*" + pitch + ", aresample=44100," + " atempo=" + realSpeed, outputPath };
        } else if (pitchF == 1f) {
            // Speed only: atempo changes tempo but keeps the pitch, so speed 1.3 gives atempo=1.3.
            str = new String[] {"-i", inputPath, "-af", "atempo=" + speed, outputPath };
        } else {
            // Both changed: the pitch shift with its length restored comes first, then atempo
            // applies the speed. Pitch 2.0 with speed 0.8 gives atempo=0.50, then atempo=0.8.
            str = new String[] {"-i", inputPath, "-af",
                    "asetrate=44100*" + pitch + ", aresample=44100," + " atempo=" + realSpeed + ", atempo=" + speed,
                    outputPath };
        }
        return str;
    }
}
