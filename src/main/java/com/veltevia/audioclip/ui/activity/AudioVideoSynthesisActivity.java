/*
 * Previews a chosen video, plays a separately chosen music file alongside it, and mixes the two
 * into a new MP4 with FFmpeg. initData injects videoPath and starts the video. A "choseMusic" bus
 * event or the view model's resultEvent then calls refreshPlayback. That method sets the video's
 * volume from muteOriginal, replays the video and restarts the music through a lazily created
 * MediaPlayer. The synthesis button checks login and, for non-VIP users, the free-use count, then
 * startSynthesis builds an audio filter graph and runs FFmpeg. On success it posts "updateSuceess"
 * and closes the page.
 */
package com.veltevia.audioclip.ui.activity;

import android.arch.lifecycle.Observer;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.databinding.AudioVideoSynthesisActivityBinding;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.dialog.VipLimitDialog;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.viewmodel.AudioVideoSynthesisViewModel;
import com.mobile.ffmpeg.task.FFmpegExecutor;
import com.mobile.ffmpeg.task.FFmpegListener;
import com.xinqidian.adcommon.config.AppConstants;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.LogUtil;
import com.xinqidian.adcommon.util.SessionUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import io.microshow.rxffmpeg.player.MeasureHelper;
import io.microshow.rxffmpeg.player.RxFFmpegPlayerControllerImpl;

import java.io.File;

/**
 * 添加音频
 */
@Route(path = "/veltevia/audioVideoSynthesisActivity")
public class AudioVideoSynthesisActivity extends BaseActivity<AudioVideoSynthesisActivityBinding, AudioVideoSynthesisViewModel> {

    @Autowired(name = "chosePath")
    String videoPath;
    /**
     * Stays null until the first playAudio call creates it, which is why onPause and onDestroy
     * check for null. onResume can rely on it because musicPaused is only set once it exists.
     */
    private MediaPlayer mediaPlayer;
    // The chosen music was playing when the page paused; it plays on when the page resumes.
    private boolean musicPaused;
    private RxFFmpegPlayerControllerImpl playerController;
    /**
     * Set anew on each synthesis run to a timestamped file in the output directory, and passed to
     * FFmpeg as the last argument.
     */
    private String outputPath;
    /**
     * Shown while FFmpeg runs and dismissed on both success and failure. It is built in initData,
     * before any click can reach startSynthesis.
     */
    private MessageDialog progressDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_audio_video_synthesis;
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
    public void initData() {
        super.initData();
        progressDialog = new MessageDialog(this, "合成中,请稍后...");
        // Must run before the play call below, since videoPath stays null until injection fills
        // it.
        ARouter.getInstance().inject(this);
        // Kept in a field so that refreshPlayback can hide the repeat-play control on each
        // refresh.
        playerController = new RxFFmpegPlayerControllerImpl(this);
        binding.playerView.setController(playerController, MeasureHelper.FitModel.FM_DEFAULT);
        binding.playerView.play(videoPath, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (musicPaused) {
            musicPaused = false;
            mediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video is paused here, but onResume restarts only the music.
        binding.playerView.pause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            musicPaused = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.playerView.release();
        // The music player is let go of with the page.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        // Makes the status bar transparent with light icons and lets the layout draw beneath it.
        ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(false).fitsSystemWindows(false).init();

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The observer is raw-typed, so the value arrives as Object and is cast back to the chosen
        // file's path.
        LiveDataBus.get().with("choseMusic", String.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                //选择音乐后刷新播放
                String path = (String) o;
                // musicName holds only the file name for display; playAudio and startSynthesis
                // read the full path.
                viewModel.musicName.set(new File(path).getName());
                viewModel.musicPath.set(path);
                refreshPlayback();
            }
        });

        // Whatever the view model posts on resultEvent re-applies the mute setting and restarts
        // both video and music from the beginning.
        viewModel.resultEvent.observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                refreshPlayback();
            }
        });
        // The gates run in order: the user must be logged in, then non-VIP users must have a free
        // use left, and only then is the output named and synthesis started.
        binding.synthesisButton.setOnClickListener(v -> {
            if (!SessionUtil.isLogin()) {
                RouteNavigator.navigate("/veltevia/xiaoMiLoginActivity");
                return;
            }

            if (!SessionUtil.isVip()) {
                // For example, a stored count of 3 is written back as 2 and synthesis goes on. A
                // count of 0 shows the VIP dialog, and nothing is written.
                int num = (int) SessionUtil.get(AppConstants.KEY_FREE_COUNT, AppConstants.DEFAULT_FREE_COUNT);
                if (num <= 0) {
                    VipLimitDialog
                            .create(AudioVideoSynthesisActivity.this)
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

            //开始音视频合成
            String name = AudioFileUtil.generateFileName(videoPath);
            startSynthesis(name + "@音视频合成");


        });

    }

    /**
     * 刷新播放链接
     */
    private void refreshPlayback() {
        // The video's own sound is heard (volume 100) only when muteOriginal is false. Otherwise
        // it is muted to 0, matching the volume startSynthesis uses for input 0.
        if (!viewModel.muteOriginal.get()) {

            //显示原始音
            if (binding.playerView.getVolume() == 0) {
                binding.playerView.setVolume(100);
            }

        } else {

            //不显示原始声音
            if (binding.playerView.getVolume() == 100) {
                binding.playerView.setVolume(0);
            }

        }

        // Replaying the video from the start, then restarting the music, keeps both tracks lined
        // up from zero, as they will be in the mixed output.
        playerController.setRepeatPlayGone();
        binding.playerView.repeatPlay();


        // musicPath may still hold the "请选择" placeholder, which playAudio ignores.
        playAudio(viewModel.musicPath.get());
    }

    private void playAudio(String path) {


        // The player is created before the path check, so it exists even when no music is chosen.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        if (path == null || path.isEmpty() || path.equals("请选择")) return;
        try {
            // reset returns the player to its idle state so a new file can be set. prepare is
            // synchronous, so it blocks the calling thread until the file is ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (Exception e) {
            // Any failure in setting, preparing or starting the file only logs and shows a toast.
            // The video keeps playing without music.
            e.printStackTrace();
            ToastUtil.show("播放错误");
        }

    }

    /**
     * 混合视频和音频生成mp4文件
     */
    public String[] mediaMux(String videoFile, String audioFile, String newFile) {
        // The command is split on single spaces, so each path becomes one argument only if it
        // contains no space.
        String commond = String.format("-i %s -i %s %s", videoFile, audioFile, newFile);
        return commond.split(" ");
    }

    /**
     * 加音乐
     */
    public static String[] mixAudio(String audioFile1, String audioFile2, String newFile) {
        // amix with duration=first makes the mixed output last as long as the first input.
        String commond = String.format("ffmpeg -i %s -i %s -filter_complex amix=inputs=2:duration=first -strict -2 %s", audioFile1, audioFile2, newFile);
        return commond.split(" ");
    }

    /**
     * 去除视频中的音频
     */
    public String[] quDiaoMusic(String inputVideoFile, String outputVideoFile) {
        // -vcodec copy keeps the video stream as it is, and -an drops every audio stream.
        String commond = String.format("-i %s -vcodec copy -an %s ", inputVideoFile, outputVideoFile);
        return commond.split(" ");
    }

    /**
     * 开始音视频合成
     */
    private void startSynthesis(String name) {
        // "请选择" is the placeholder shown before any music is picked. With it, no dialog is shown
        // and FFmpeg is not run.
        if (viewModel.musicPath.get().equals("请选择")) {
            ToastUtil.show("请先选择音频文件");
            return;
        }
        progressDialog.show();
        String cmd;
        String originVolume = "0";
        // "0" mutes the video's own audio in the mix and "1" keeps it at full level, following
        // muteOriginal like refreshPlayback does.
        if (viewModel.muteOriginal.get()) {
            originVolume = "0";
        } else {
            originVolume = "1";
        }

        outputPath = StoragePaths.outputDir + "/" + name + System.currentTimeMillis() + ".mp4";
        // Both audio inputs are converted to float planar, 44100 Hz stereo so amix can combine
        // them. The video's audio is scaled by originVolume and the music is left at 1.
        // duration=first ends the mix with the video's audio. With muteOriginal true, input 0 gets
        // volume=0 and only the music is heard.
        cmd = "[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=" + originVolume + "[a0];" +
                "[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=1[a1];" +
                "[a0][a1]amix=inputs=2:duration=first[aout]";
        // The arguments map the mixed [aout] as the audio track and the first video stream of
        // input 0 as the video. -c:v copy copies the video instead of re-encoding it, and -ac 2
        // forces stereo output.
        FFmpegExecutor executor = new FFmpegExecutor();
        executor.setListener(new FFmpegListener() {
            @Override
            public void onFFmpegStart() {

            }

            @Override
            public void onFFmpegSucceed(String result) {
                LogUtil.log("err--->", result);
                // On success, the dialog is closed, listeners on "updateSuceess" are told to
                // refresh, and the page finishes. Failure only closes the dialog, so the page
                // stays open for another try.
                progressDialog.dismiss();
                //刷新文件列表
                LiveDataBus.get().with("updateSuceess", String.class).postValue("updateSuceess");
                finish();
            }

            @Override
            public void onFFmpegFailed(String err) {
                progressDialog.dismiss();
                LogUtil.log("err--->", err);
            }

            @Override
            public void onFFmpegProgress(Integer progress) {
                LogUtil.log("err--->", progress);
            }
        });
        // Each path is one argument, spaces included.
        executor.execute(new String[]{"-i", videoPath, "-i", viewModel.musicPath.get(), "-filter_complex", cmd,
                "-map", "[aout]", "-ac", "2", "-c:v", "copy", "-map", "0:v:0", "-preset", "superfast", outputPath});

    }
}
