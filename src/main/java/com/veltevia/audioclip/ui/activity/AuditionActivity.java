/*
 * Previews one audio file. It plays the file once, shows progress in whole seconds on a seek bar,
 * and spins a disc image while sound plays. It also offers save, share, set-as-ringtone and
 * discard. initData injects the path and mode, closes the page on an empty path, and otherwise
 * prepares a MediaPlayer asynchronously and builds the dialogs and animator. onPrepared starts
 * playback and a one-second timer that advances the bar. ignoreSeekEvent lets the seek listener
 * tell code-driven progress changes from user drags. playedSeconds counts seconds played, and -1
 * means playback finished.
 */
package com.veltevia.audioclip.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.AcctivityAuditionBinding;
import com.veltevia.audioclip.dialog.AudioRingBottomSheetDialog;
import com.veltevia.audioclip.dialog.ChoiceDialog;
import com.veltevia.audioclip.dialog.RenameFileDialog;
import com.veltevia.audioclip.dialog.VipLimitDialog;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.RingtoneUtil;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.viewmodel.AuditionViewModel;
import com.xinqidian.adcommon.config.AppConstants;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.StatusBarUtil;
import com.xinqidian.adcommon.util.SessionUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

@Route(path = "/veltevia/AuditionActivity")
public class AuditionActivity extends BaseActivity<AcctivityAuditionBinding, AuditionViewModel> {
    @Autowired(name = "chosePath")
    String audioPath;

    /**
     * True means the page only plays an existing file: the save button is hidden, and back closes
     * the page at once. False previews a new result: the file is media-scanned, and back offers to
     * delete it.
     */
    @Autowired
    boolean isPlay = false;

    private MediaPlayer mediaPlayer;
    private AudioRingBottomSheetDialog ringtoneDialog;
    private ChoiceDialog exitDialog;
    private RenameFileDialog saveDialog;
    private ObjectAnimator rotateAnimator;

    /**
     * Code sets this before each of its own setProgress calls, so the onProgressChanged that
     * follows only updates the start label and clears the flag instead of seeking the player.
     */
    private boolean ignoreSeekEvent = true;
    /**
     * Seconds counted by the timer. A user seek sets it to the chosen second, and completion sets
     * it to -1.
     */
    private int playedSeconds = 0;
    private Timer progressTimer = new Timer();
    /**
     * Runs on the Timer's thread and hands each tick to the UI thread. It counts only while the
     * player is playing, so paused time is skipped. After three playing ticks, the bar reads 3.
     */
    private TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        ignoreSeekEvent = true;
                        binding.seekBar.setProgress(++playedSeconds);
                    }
                }
            });
        }
    };

    private AudioRingBottomSheetDialog.OnRingSelectedListener ringtoneListener = new AudioRingBottomSheetDialog.OnRingSelectedListener() {
        @Override
        public void onRingSelected(int ringtoneType, @NonNull MusicInfo info) {
            // Setting a ringtone may need the write-settings permission. When that grant returns,
            // onActivityResult calls applyPendingRingtone.
            RingtoneUtil.setRingtone(AuditionActivity.this, ringtoneType, info.getPath(), info.getTitle());
        }
    };

    private ChoiceDialog.ChoiceListener exitListener = new ChoiceDialog.ChoiceListener() {
        @Override
        public void onFirstChoice() {

        }

        @Override
        public void onSecondChoice() {
            // The second choice deletes the previewed file, then closes the page.
            AudioFileUtil.deleteMusicFile(AuditionActivity.this, audioPath, null);
            finish();
        }
    };

    private RenameFileDialog.RenameFileListener saveListener = new RenameFileDialog.RenameFileListener() {
        @Override
        public void onCancelled() {

        }

        @Override
        public void onRenamed(@NonNull String source, @NonNull String target) {
            ToastUtil.show("保存成功");
            LiveDataBus.get().with("updateSuceess", String.class).postValue("updateSuceess");
            finish();
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.acctivity_audition;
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
        setIsWhite(false);
        StatusBarUtil.setColor(this, Color.parseColor("#101010"), 0);

    }


    @Override
    public void initData() {
        super.initData();
        // Must run before the path check below, because audioPath and isPlay hold only their
        // defaults until injection.
        ARouter.getInstance().inject(this);

        //文件检查
        if (TextUtils.isEmpty(audioPath)) {
            ToastUtil.show("无法播放该文件!");
            finish();
        } else {
            if (isPlay) {

                binding.titleText.setText("正在播放");
                binding.saveButton.setVisibility(View.GONE);
            } else {

                binding.titleText.setText("试听");
                // Only a new result is scanned, so the media store picks it up. Files opened just
                // to play are left alone.
                AudioFileUtil.scanMediaFile(this, audioPath);
            }
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(audioPath);
                mediaPlayer.setLooping(false);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setVolume(0.5f, 0.5f);

                // This callback reaches the main thread after initData returns, and by then
                // rotateAnimator, which is built further down, exists.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        rotateAnimator.start();

                        viewModel.startPosition.set(0);
                        // Durations are whole seconds by integer division. For example, 95400 ms
                        // gives 95, which is both the end label and the bar's maximum.
                        viewModel.endPosition.set(mp.getDuration() / 1000);
                        viewModel.isPlaying.set(true);
                        binding.seekBar.setProgress(0);
                        // 进度以秒为单位
                        binding.seekBar.setMax(mp.getDuration() / 1000);

                        // The first tick comes one second after playback starts, then one every
                        // second until onDestroy cancels the timer.
                        progressTimer.scheduleAtFixedRate(progressTask, 1000, 1000);
                    }
                });


                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        viewModel.isPlaying.set(false);
                        ignoreSeekEvent = true;
                        // The bar jumps to its maximum. The flag is set first so this jump does
                        // not seek the player.
                        binding.seekBar.setProgress(binding.seekBar.getMax());
                        // -1 marks "finished". The next start resets the bar and the count to 0.
                        playedSeconds = -1;
                        // Animator.pause exists only from KitKat on. Older versions cancel
                        // instead, and a later start spins from 0 degrees again.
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
                        // Returning false makes MediaPlayer also call the completion listener, so
                        // an error leaves the page in the finished state.
                        return false;
                    }
                });

                // Returns at once. Playback, the animator and the timer all start in onPrepared.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // Reached when setting the data source fails, for example for a file that cannot
                // be opened. The dialogs and animator below are then never built.
                ToastUtil.show("无法播放该文件!");
                finish();
                return;
            }

            // These are built only for a valid path, which is why the click handlers check them
            // for null.
            exitDialog = ChoiceDialog.create(this).setListener(exitListener);
            saveDialog = RenameFileDialog.create(this, audioPath).setListener(saveListener);
            ringtoneDialog = AudioRingBottomSheetDialog.create(this, ringtoneListener);


            // One full turn every 8 seconds at constant speed, repeating without end. It is first
            // started in onPrepared.
            rotateAnimator = ObjectAnimator.ofFloat(binding.discImage, "rotation", 0f, 360.0f);
            rotateAnimator.setDuration(8000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true pauses playback if it is running, before the page closes or asks
                // about discarding.
                switchPlayStatus(true);
                if (isPlay) {
                    //只是播放就结束页面
                    finish();
                } else {

                    //一般的情况下都是取消处理结果
                    if (exitDialog != null && !exitDialog.isShowing()) exitDialog.show();
                }
            }
        });

        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击保存按钮
                switchPlayStatus(true);

                if (!SessionUtil.isLogin()) {
                    RouteNavigator.navigate("/veltevia/xiaoMiLoginActivity");
                    return;
                }

                if (!SessionUtil.isVip()) {
                    // The same free-use gate as on other pages. A stored count of 1 becomes 0 and
                    // the save dialog opens. The next try finds 0 and shows the VIP dialog
                    // instead.
                    int num = (int) SessionUtil.get(AppConstants.KEY_FREE_COUNT, AppConstants.DEFAULT_FREE_COUNT);
                    if (num <= 0) {
                        VipLimitDialog
                                .create(AuditionActivity.this)
                                .setListener(new VipLimitDialog.DefaultVipLimitListener() {
                                    @Override
                                    public void onLater() {
                                        RouteNavigator.navigate("/veltevia/VipActivity");
                                    }
                                }).show();
                        return;
                    }
                    SessionUtil.put(AppConstants.KEY_FREE_COUNT, --num);
                }


                if (saveDialog != null && !saveDialog.isShowing()) saveDialog.show();
            }
        });

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The start label follows every change, whether it comes from code or from the
                // user.
                viewModel.startPosition.set(progress);
                if (ignoreSeekEvent) {
                    ignoreSeekEvent = false;
                } else {
                    // Seconds become milliseconds for seekTo, so 42 seeks to 42000. playedSeconds
                    // is synced so the timer counts on from the new position.
                    mediaPlayer.seekTo(progress * 1000);
                    playedSeconds = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //开始播放或暂停
        binding.playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The current state is passed in, so a tap pauses while playing and plays while
                // paused.
                switchPlayStatus(viewModel.isPlaying.get());
            }
        });

        //设置铃声
        binding.ringtoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ringtoneDialog != null) {
                    MusicInfo info = new MusicInfo();
                    info.setPath(audioPath);
                    ringtoneDialog.setMusicInfo(info);
                    ringtoneDialog.show();
                }
            }
        });

        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares through the system chooser, with a wildcard MIME type and a file Uri
                // built by the share library.
                Share2.Builder builder = new Share2.Builder(AuditionActivity.this)
                        .setContentType("*/*")
                        .setShareFileUri(FileUtil.getFileUri(AuditionActivity.this, "*/*", new File(audioPath)));
                builder.build().shareBySystem();
            }
        });


    }

    /**
     * 切换播放状态
     */
    public void switchPlayStatus(boolean isPlaying) {
        // The argument means "currently playing, so pause". Each branch checks the view model's
        // state again, so a call that matches the current state does nothing.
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
                // After completion, the bar and the count go back to 0. start on a completed
                // MediaPlayer plays from the beginning, so the display and the sound stay matched.
                if (playedSeconds == -1) {
                    ignoreSeekEvent = true;
                    binding.seekBar.setProgress(0);
                    playedSeconds = 0;
                }
                mediaPlayer.start();
                viewModel.isPlaying.set(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rotateAnimator.resume();
                } else {
                    rotateAnimator.start();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the write-settings request on Marshmallow or later is handled, since
        // Settings.System.canWrite exists from that version.
        if (requestCode == RingtoneUtil.REQUEST_WRITE_SETTINGS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                RingtoneUtil.applyPendingRingtone(this);
            } else {
                ToastUtil.show("授权失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the on-screen back button without pausing first. In play-only mode the page
        // closes; otherwise the discard dialog is shown.
        if (isPlay) {
            //只是播放就结束页面
            super.onBackPressed();
        } else {

            //一般的情况下都是取消处理结果
            if (exitDialog != null && !exitDialog.isShowing()) exitDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // The field is nulled so that any timer tick already posted finds no player and skips
            // updating.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cancelling stops further ticks. Setting the field to null keeps the timer from being
        // used again.
        progressTimer.cancel();
        progressTimer = null;
    }
}
