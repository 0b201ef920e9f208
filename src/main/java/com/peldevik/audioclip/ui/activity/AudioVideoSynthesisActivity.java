/*
 * Previews a chosen video in an FFmpeg-based player, plays a chosen audio file next to it with a
 * MediaPlayer, and on a button press runs FFmpeg to put that audio into the video. A music choice
 * arrives as a path on the "choseMusic" bus, is stored in the view model and restarts both
 * players, as does each resultEvent. The synthesis button checks login, then VIP status or a
 * stored free count, and only then calls startSynthesis. startSynthesis builds the FFmpeg
 * arguments and runs a task whose success callback reads vipRequested and freeRemaining, which the
 * click handler set, to spend one free use before finishing the page.
 */
package com.peldevik.audioclip.ui.activity;

import android.arch.lifecycle.Observer;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.mobile.ffmpeg.task.FFmpegCallback;
import com.mobile.ffmpeg.task.FFmpegTask;
import com.peldevik.audioclip.R;
import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.databinding.AudioVideoSynthesisActivityBinding;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.dialog.VipLimitDialog;
import com.veltevia.audioclip.util.FileUtil2;
import com.veltevia.audioclip.util.RouteNavigator;
import com.peldevik.audioclip.util.StringUtils;
import com.veltevia.audioclip.viewmodel.AudioVideoSynthesisViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.config.AppConfig;
import com.xinqidian.adcommon.util.LogUtils;
import com.xinqidian.adcommon.util.PreferenceUtils;
import com.xinqidian.adcommon.util.ToastUtils;

import io.microshow.rxffmpeg.player.MeasureHelper;
import io.microshow.rxffmpeg.player.RxFFmpegPlayerControllerImpl;

import java.io.File;
import java.util.regex.Pattern;

/**
 * ARouter fills sourceVideoPath from the "chosePath" extra once inject is called in initData.
 */
@Route(path = "/veltevia/audioVideoSynthesisActivity")
public class AudioVideoSynthesisActivity extends BaseActivity<AudioVideoSynthesisActivityBinding, AudioVideoSynthesisViewModel> {

    @Autowired(name = "chosePath")
    String sourceVideoPath;

    /**
     * Created in initData; refreshPlayback uses it to hide the repeat control before replaying.
     */
    private RxFFmpegPlayerControllerImpl playerController;

    /**
     * Shown when synthesis starts; both the success and the failure callback dismiss it.
     */
    private MessageDialog progressDialog;
    /**
     * Set anew by each startSynthesis call, and the current time in the name keeps runs apart.
     */
    private String outputPath;
    // The chosen music was playing when the page paused; it plays on when the page resumes.
    private boolean musicPaused;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_audio_video_synthesis;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public void initData() {
        super.initData();
        progressDialog = new MessageDialog(this, "合成中,请稍后...");
        // Injection must run before the player starts, because it fills sourceVideoPath from the intent;
        // the play call on the next lines would otherwise get null.
        ARouter.getInstance().inject(this);
        playerController = new RxFFmpegPlayerControllerImpl(this);
        binding.playerView.setController(playerController, MeasureHelper.FitModel.FM_DEFAULT);
        binding.playerView.play(sourceVideoPath, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // musicPaused is only set while mediaPlayer is non-null and playing, so mediaPlayer cannot
        // be null here.
        if (musicPaused) {
            musicPaused = false;
            mediaPlayer.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video is paused on each pause, but the music only when it was playing, so onResume
        // restarts only music that was cut off.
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
        // The preview player is let go of with the page.
        if (mediaPlayer != null) mediaPlayer.release();
    }

    /**
     * 页面事件监听的方法，一般用于ViewModel层转到View层的事件注册
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // The payload is the chosen audio path, and only its last part is shown, e.g.
        // "/sdcard/a/song.mp3" shows "song.mp3".
        LiveDataBus.getDefault().with("choseMusic", String.class).observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object s) {
                String fileName = new File((String) s).getName();
                viewModel.musicName.set(fileName);
                viewModel.musicPath.set((String) s);
                refreshPlayback();
            }
        });

        viewModel.resultEvent.observe(this, new Observer<AudioVideoSynthesisViewModel>() {
            @Override
            public void onChanged(@Nullable AudioVideoSynthesisViewModel o) {
                refreshPlayback();
            }
        });

        binding.btnSynthesis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A logged-out user is sent to login and nothing is started.
                if (!PreferenceUtils.isLogin()) {
                    RouteNavigator.navigateToLogin();
                } else {
                    if (!PreferenceUtils.isVip()) {
                        vipRequested = true;
                        // With a stored count of 3 the run goes on and success writes 2; at 0 the
                        // limit dialog shows and the click ends.
                        freeRemaining = (int) PreferenceUtils.get(AppConfig.KEY_FREE_COUNT, AppConfig.DEFAULT_FREE_COUNT);
                        if (freeRemaining > 0) {
                        } else {
                            VipLimitDialog.create(AudioVideoSynthesisActivity.this).setListener(new VipLimitDialog.DefaultVipLimitListener() {
                                @Override
                                public void onLater() {
                                    RouteNavigator.navigate("/veltevia/VipActivity");
                                }
                            }).show();
                            return;
                        }
                    }


                    // The prefix built here is what startSynthesis puts before the timestamp and
                    // ".mp4" of the output name.
                    startSynthesis(StringUtils.join(new String[]{sourceVideoPath}) + "@音视频合成");
                }
            }
        });
    }

    private void refreshPlayback() {
        // Volume only moves between 100 and 0: unmuted at 0 goes back to 100, muted at 100 drops
        // to 0, and any other level is left as it is.
        if (!viewModel.muteOriginal.get()) {
            if (binding.playerView.getVolume() == 0)
                binding.playerView.setVolume(100);
        } else {
            if (binding.playerView.getVolume() == 100)
                binding.playerView.setVolume(0);
        }
        playerController.setRepeatPlayGone();
        // The video restarts from its beginning and the music is restarted right after, so the two
        // start together.
        binding.playerView.repeatPlay();
        playPreview(viewModel.musicPath.get());
    }


    /**
     * Created on first use in playPreview and reused for every later choice.
     */
    private MediaPlayer mediaPlayer;//用于实现实时播放

    private void playPreview(String path) {
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        // An empty, null or "请选择" path leaves the player idle; reset is needed because MediaPlayer
        // only takes a new data source in its idle state, and prepare here blocks until the file
        // is ready.
        if (path != null && !path.isEmpty() && !path.equals("请选择")) {
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception ex) {
                ex.printStackTrace();
                ToastUtils.show("播放错误");
            }
        }
    }

    /**
     * 合并视频和音频
     *
     * @param videoPath :要合并音频的视频
     * @param mixPath:  音频文件源地址
     * @param outputDir :合成后的输出地址
     */
    public String[] mediaMux(String videoPath, String mixPath, String outputDir) {
        // Splitting on single spaces means each path must hold no space, e.g. "-i v.mp4 -i m.mp3
        // o.mp4" gives five arguments.
        String text = String.format("-i %s -i %s %s", videoPath, mixPath, outputDir);
        return text.split(" ");
    }

    /**
     * 混音
     */
    public static String[] mixAudio(String mAudioPath, String mixAudioPath, String inputAudioPath) {
        // The first token is "ffmpeg" itself, and duration=first makes the mix as long as the
        // first input.
        String text = String.format("ffmpeg -i %s -i %s -filter_complex amix=inputs=2:duration=first -strict -2 %s", mAudioPath, mixAudioPath, inputAudioPath);
        return text.split(" ");
    }

    public String[] quDiaoMusic(String videoPath, String outputPath) {
        // The trailing space leaves an empty last piece that split drops, so "-i v.mp4 -vcodec
        // copy -an o.mp4 " gives six arguments ending with the output path.
        String text = String.format("-i %s -vcodec copy -an %s ", videoPath, outputPath);
        return text.split(" ");
    }

    public boolean containSpace(CharSequence input) {
        // True for any whitespace anywhere in the input, tabs and newlines included.
        return Pattern.compile("\\s+").matcher(input).find();
    }

    /**
     * Set in the click handler and read in the success callback; only a run started as non-VIP
     * spends a free use.
     */
    private boolean vipRequested;
    private int freeRemaining;

    private void startSynthesis(String outMp4Name) {
        // "请选择" stands for no audio chosen yet, so no dialog and no task are started.
        if (viewModel.musicPath.get().equals("请选择")) {
            ToastUtils.show("请先选择音频文件");
        } else {
            progressDialog.show();
            String musicPath = viewModel.musicPath.get();//这个是用来记录要混合的音频的地址。
            String videoPath = sourceVideoPath;


            //判断文件绝对路径是否不含有空格，如果有空格的话,，将文件复制到同一目录形成新地址
            if (containSpace(musicPath)) {
                // Kept so the scan below covers both the original and the copy.
                String originalMusicPath = musicPath;
                FileUtil2.copyFileAs(musicPath, new File(musicPath).getName().replace(" ", ""));
                // The copy sits in the same folder with spaces taken out of the name, e.g. ".../a
                // b.mp3" becomes ".../ab.mp3".
                musicPath = new File(FileUtil2.findFile(musicPath).getParent() + File.separator + new File(musicPath).getName().replace(" ", "")).getPath();
                // Asking the media scanner for both paths lets the system media index pick up the
                // new copy.
                MediaScannerConnection.scanFile(this,
                        new String[]{originalMusicPath, musicPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });
            }
            // The check reads sourceVideoPath, while only the local videoPath is switched to the
            // copy; the injected field keeps the original path.
            if (containSpace(sourceVideoPath)) {
                FileUtil2.copyFileAs(sourceVideoPath, new File(sourceVideoPath).getName().replace(" ", ""));
                videoPath = new File(FileUtil2.findFile(sourceVideoPath).getParent() + File.separator + new File(sourceVideoPath).getName().replace(" ", "")).getPath();
                MediaScannerConnection.scanFile(this,
                        new String[]{sourceVideoPath, videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });
            }


            // E.g. the prefix, then the millisecond clock such as 123456, then ".mp4", inside
            // StoragePaths.outputDir.
            outputPath = StoragePaths.outputDir + "/" + outMp4Name + System.currentTimeMillis() + ".mp4";

            // Both audio inputs are first brought to float planar, 44100 Hz stereo so amix gets
            // matching streams, and duration=first ends the mix with the video's audio.
            String mixFilter = "[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=1[a0];[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=1[a1];[a0][a1]amix=inputs=2:duration=first[aout]";
            // This differs from mixFilter only in volume=0 on the video's audio, so only the
            // chosen music is heard.
            String musicOnlyFilter = "[0:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=0[a0];[1:a]aformat=sample_fmts=fltp:sample_rates=44100:channel_layouts=stereo,volume=1[a1];[a0][a1]amix=inputs=2:duration=first[aout]";
            // Each path is one argument, spaces included (a folder's name may hold one too).
            String command[] = {"-i", videoPath, "-i", musicPath, "-filter_complex", viewModel.muteOriginal.get() ? musicOnlyFilter : mixFilter,
                    "-map", "[aout]", "-ac", "2", "-c:v", "copy", "-map", "0:v:0", "-preset", "superfast", outputPath};
            // The first video stream is copied as it is and only the mixed audio is encoded,
            // mapped from the [aout] label.
            FFmpegTask task = new FFmpegTask();
            task.setCallback(new FFmpegCallback() {
                @Override
                public void onFFmpegStart() {

                }

                @Override
                public void onFFmpegSucceed(String msg) {
                    LogUtils.log("err--->", msg);
                    // A VIP run leaves the stored free count untouched.
                    if (vipRequested) {
                        PreferenceUtils.put(AppConfig.KEY_FREE_COUNT, freeRemaining - 1);
                    }
                    progressDialog.dismiss();
                    // Other screens listening on "updateSuceess" are told a new file exists, and
                    // then this page closes.
                    LiveDataBus.getDefault().with("updateSuceess", String.class).postValue("updateSuceess");
                    finish();
                }

                @Override
                public void onFFmpegFailed(String msg) {
                    // On failure the page stays open and the free count is not spent, so the user
                    // can try again.
                    progressDialog.dismiss();
                    LogUtils.log("err--->", msg);
                }

                @Override
                public void onFFmpegProgress(Integer progress) {
                    LogUtils.log("err--->", progress);
                }
            });

            task.execute(command);

        }


    }

    @Override
    public boolean isShowBannerAd() {
        // The banner shows only when the stored flag is true; with nothing stored it defaults to
        // false.
        return (boolean) PreferenceUtils.get(AppConfig.KEY_SHOW_BANNER_AD, false);
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    @Override
    public void initParam() {
        super.initParam();
        // The status bar is made transparent with light text and the content is not inset for
        // system windows.
        setIsWhite(false);
        //初始化沉浸式
        ImmersionBar.with(this)
                .reset()
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();

    }

}
