/*
 * Mixes or concatenates audio tracks held in AudioUpdateViewModel by building FFmpeg argument
 * arrays, running them, and then opening AuditionActivity on the result. Every step is started by
 * viewModel.finishEvent. While isFinished is false, the event cuts chosenPath between the current
 * start and end times, and the success callback appends the cut file to inputPaths and mergedPaths
 * and calls nextItem. Once isFinished is true, a single command mixes inputPaths (isRemax) or
 * concatenates them in list order, and the cut files in mergedPaths are deleted on success.
 * outputPath is shared: each branch sets it before it runs its command, and that command's success
 * callback reads it.
 */
package com.veltevia.audioclip.ui.activity;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.ffmpeg.core.FFmpegExecutor;
import com.mobile.ffmpeg.core.FFmpegListener;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.adapter.ItemTouchHelperCallback;
import com.veltevia.audioclip.databinding.MergeActivityBinding;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.FFmpegCmdBuilder;
import com.veltevia.audioclip.util.FileUtil2;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.viewmodel.AudioUpdateViewModel;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.LogUtil;
import com.xinqidian.adcommon.util.SessionUtil;
import com.xinqidian.adcommon.util.StatusBarUtil;
import com.xinqidian.adcommon.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

@Route(path = "/veltevia/MergeActivity")
public class MergeActivity extends BaseActivity<MergeActivityBinding, AudioUpdateViewModel> {
    /**
     * Left package-visible so the injector can assign it; it is only valid after ARouter.inject in
     * initData.
     */
    @Autowired
    boolean isRemax;
    /**
     * Path of the audio file to cut; copied into viewModel.chosenPath after injection.
     */
    @Autowired
    String chosePath;

    private String mixAudioPath = "/storage/emulated/0/FFmpegCmd/Output/video/" + System.currentTimeMillis() + "混音的音频.mp3";
    private String mergeAudioPath = "/storage/emulated/0/FFmpegCmd/Output/video/" + System.currentTimeMillis() + "合并的音频.mp3";
    private String cutAudioPath = "/storage/emulated/0/FFmpegCmd/Output/video/" + System.currentTimeMillis() + "裁剪的音频.mp3";
    /**
     * Holds the cut files produced while isFinished is false; both final success handlers delete
     * every path in it.
     */
    private List<String> mergedPaths =new ArrayList<>();
    private MessageDialog loadingDialog;
    // Taken off the bus in onDestroy.
    private Observer<String> updateObserver;
    /**
     * The file the currently running command writes. Commands must run one after another, because
     * a new assignment changes what an earlier command's success callback reads.
     */
    private String outputPath;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_merge;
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
        return false;//激励视频不展示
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
        // Paints the status bar with the dark color #101010.
        StatusBarUtil.setColor(this, Color.parseColor("#101010"), 0);
    }

    @Override
    public void initData() {
        super.initData();
        loadingDialog = new MessageDialog(this,"转换中,请稍等...");
        // The "genggai" key defaults to true, so the reorder hint appears only on the first visit
        // and is then switched off.
        if ((boolean) SessionUtil.get("genggai", true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示").setMessage("长按可以切换音频的位置哦").setPositiveButton("确认", null).show();
            SessionUtil.put("genggai", false);
        }
        // Must run before the two view model assignments below, because they read the injected
        // chosePath and isRemax.
        ARouter.getInstance().inject(this);
        //chosePath表示选择的音频文件地址；
        // isRemax表示是否是创作音频,false为拼接音频  true为制作串烧
        //给model设置混音还为合并音频
        viewModel.chosenPath.set(chosePath);
        // The update handler reads isRemax to choose between mixing and merging.
        viewModel.isRemax.set(isRemax);
        if (isRemax) {
            viewModel.title.set(getString(R.string.remax_title));
        } else {
            viewModel.title.set("合并音频");
        }
        viewModel.loadItems();

        // Long-press drag reorders viewModel.items in place.
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(viewModel.items);
        // The helper is bound to the RecyclerView, so drag gestures move entries in the same list
        // the final command later reads.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);


    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //观察viewmodel中数据的变化
        viewModel.finishEvent.observe(this, new Observer<AudioUpdateViewModel>() {
            @Override
            public void onChanged(@Nullable AudioUpdateViewModel audioUpdateViewModel) {
                boolean allFilesExist = true;
                // A null event only shows a toast; no dialog is opened and no command runs.
                if (audioUpdateViewModel == null) {
                    ToastUtil.show("未知错误，请稍后重试!");
                } else {
                    //制作完成
                    if (audioUpdateViewModel.isFinished.get()) {
                        // Every input is checked before the final command. The first empty or
                        // missing path stops the loop with a toast, and nothing is run.
                        for (String s : audioUpdateViewModel.inputPaths) {
                            if (TextUtils.isEmpty(s)||!new File(s).exists()) {
                                allFilesExist = false;
                                ToastUtil.show("文件不存在或已损坏!");
                                break;
                            }
                        }
                        if (!allFilesExist) {
                            loadingDialog.dismiss();
                            return;
                        }
                        loadingDialog .show();

                        //制作串烧
                        if (audioUpdateViewModel.isRemax.get()) {
                            // Mix branch: getRemax sets outputPath itself, so it must be called
                            // before the callback below can read the field.
                            FFmpegExecutor executor = new FFmpegExecutor();
                            executor.setCallback(new FFmpegListener() {
                                @Override
                                public void onFFmpegStart() {

                                }

                                @Override
                                public void onFFmpegSucceed(String s) {
                                    LogUtil.log("err--->",s);
                                    if (viewModel.isFinished.get()) {
                                        loadingDialog.dismiss();
                                        viewModel.currentIndex.set(0);
                                        // Intermediate cut files are deleted only after the mix
                                        // succeeds; the result itself is not in mergedPaths and is
                                        // kept.
                                        if (mergedPaths!=null&&mergedPaths.size()>0) {
                                            for (String mergedPath : mergedPaths) {
                                                FileUtil2.deleteFile(mergedPath);
                                            }
                                        }
                                        // The result path goes to AuditionActivity under the
                                        // "chosePath" extra, and this screen closes.
                                        RouteNavigator.navigateWithString("/veltevia/AuditionActivity", "chosePath", outputPath);
                                        finish();
                                    } else {
                                        viewModel.inputPaths.add(outputPath);
                                        viewModel.nextItem();
                                    }
                                }

                                @Override
                                public void onFFmpegFailed(String s) {
                                    LogUtil.log("err--->",s);
                                    loadingDialog.dismiss();
                                    // On failure the intermediate files in mergedPaths are left on
                                    // disk, and the user stays on this screen.
                                    ToastUtil.show("文件格式不支持,请联系客服");

                                }

                                @Override
                                public void onFFmpegProgress(Integer integer) {

                                }
                            });
                            executor.execute(getRemax(audioUpdateViewModel.inputPaths));
                            //制作合并
                        } else {
                            // Copies inputPaths into an array in list order, which is what
                            // buildOutputPath takes.
                            String[] ss = new String[audioUpdateViewModel.inputPaths.size()];
                            audioUpdateViewModel.inputPaths.toArray(ss);
                            // 使用AudioFileUtil构建输出文件路径
                            outputPath = AudioFileUtil.buildOutputPath(
                                AudioFileUtil.AudioTaskType.MERGE_AUDIO,
                                false,
                                ss
                            );
                            FFmpegExecutor executor = new FFmpegExecutor();
                            executor.setCallback(new FFmpegListener() {
                                @Override
                                public void onFFmpegStart() {

                                }

                                @Override
                                public void onFFmpegSucceed(String s) {
                                    LogUtil.log("err--->",s);
                                    if (mergedPaths!=null&&mergedPaths.size()>0) {
                                        for (String mergedPath : mergedPaths) {
                                            // Logs each deleteFile result so that a failed
                                            // deletion shows up in the log.
                                            LogUtil.log("err--->",FileUtil2.deleteFile(mergedPath));
                                        }
                                    }
                                    loadingDialog.dismiss();
                                    RouteNavigator.navigateWithString("/veltevia/AuditionActivity", "chosePath", outputPath);
                                    finish();

                                }

                                @Override
                                public void onFFmpegFailed(String s) {
                                    LogUtil.log("err--->",s);
                                    loadingDialog.dismiss();
                                    ToastUtil.show("文件格式不支持,请联系客服");

                                }

                                @Override
                                public void onFFmpegProgress(Integer integer) {
                                    LogUtil.log("err--->",integer);
                                }
                            });
                            // The order of inputPaths is the order of the concatenated audio.
                            executor.execute(getMerge(audioUpdateViewModel.inputPaths, outputPath
                            ));
                        }

                    } else {
                        // Cut branch: this cuts one item per event, and its success advances the
                        // view model to the next one.
                        loadingDialog.show();
                        FFmpegExecutor fFmpegExecutor = new FFmpegExecutor();
                        fFmpegExecutor.setCallback(new FFmpegListener() {
                            @Override
                            public void onFFmpegStart() {

                            }

                            @Override
                            public void onFFmpegSucceed(String s) {

                                // The final navigation happens here only if the cut that just
                                // finished left isFinished true; otherwise the result is queued
                                // for the final step.
                                if (viewModel.isFinished != null) {
                                    if (viewModel.isFinished.get()) {
                                        loadingDialog.dismiss();
                                        viewModel.currentIndex.set(0);
                                        RouteNavigator.navigateWithString("/veltevia/AuditionActivity", "chosePath", outputPath);
                                        finish();
                                    } else {
                                        // Each cut result goes to inputPaths as input for the
                                        // final step, and to mergedPaths so it can be deleted
                                        // later.
                                        viewModel.inputPaths.add(outputPath);
                                        mergedPaths.add(outputPath);
                                        viewModel.nextItem();
                                    }
                                }
                            }

                            @Override
                            public void onFFmpegFailed(String s) {
                                loadingDialog.dismiss();
                                ToastUtil.show("文件格式不支持,请联系客服");
                            }

                            @Override
                            public void onFFmpegProgress(Integer integer) {

                            }
                        });
                        // The chosen path is read back from the view model, not from the injected
                        // field.
                        String choosedAudioPath = viewModel.chosenPath.get();
                        String trimedByEmptyPath;
                        // The file is renamed first, for example "/x/my song.mp3" becomes
                        // "/x/mysong.mp3"; if the rename fails, it is cut where it is.
                        if (containSpace(choosedAudioPath)){
                            String newName = new File(choosedAudioPath).getName().replace(" ", "");
                            // renameFile returning false keeps the original path. Otherwise the
                            // new path is built as parent plus separator plus the name with spaces
                            // removed.
                            String newFilePath = !FileUtil2.renameFile(choosedAudioPath,newName) ? choosedAudioPath
                                    : new File(FileUtil2.getFileByPath(choosedAudioPath).getParent()+ File.separator+new File(choosedAudioPath).getName().replace(" ", "")).getPath();
                            // Both the old and the new path go to the media scanner, so the media
                            // store picks up the rename; the completion callback does nothing.
                            MediaScannerConnection.scanFile(MergeActivity.this, new String[]{choosedAudioPath,newFilePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {

                                }
                            });
                            LogUtil.log("outpath--->",choosedAudioPath+"--->"+newFilePath);
                            trimedByEmptyPath = newFilePath;
                            LiveDataBus.getInstance().with("canel", String.class).postValue("canel");
                        }else {
                            // A path without whitespace is cut in place, with no rename and no bus
                            // post.
                            trimedByEmptyPath = viewModel.chosenPath.get();
                        }

                        // 使用AudioFileUtil构建输出文件路径
                        outputPath = AudioFileUtil.buildOutputPath(
                            AudioFileUtil.AudioTaskType.CUT_AUDIO,
                            false,
                            new String[]{trimedByEmptyPath}
                        );
                        LogUtil.log("str--->", outputPath);
                        // currentStartTime and currentEndTime are passed as the -ss and -to values
                        // of the cut.
                        fFmpegExecutor.execute(cutAudio(
                                trimedByEmptyPath, audioUpdateViewModel.currentStartTime.get(), audioUpdateViewModel.currentEndTime.get(),
                                outputPath));
                    }
                }


            }
        });
        // observeForever is not bound to this activity's lifecycle. Any value posted on
        // "updateSuceess" finishes the screen, until onDestroy removes it.
        LiveDataBus.getInstance().with("updateSuceess", String.class).observeForever(updateObserver = new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                finishOnUpdate(s);
            }

            // The posted value is ignored, so any value, null included, closes the screen.
            public void finishOnUpdate(@Nullable String result) {
                finish();
            }
        });
    }

    /**
     * 检查字符串中是否包含空格
     * <p>
     * 该方法使用正则表达式来检查字符串序列中是否包含至少一个空格或任何形式的空白字符。
     * 正则表达式 "\\s+" 匹配空格、制表符、换行符等空白字符。
     *
     * @param sequence 需要检查的字符串序列
     * @return 如果字符串中包含空格返回true，否则返回false
     */
    public boolean containSpace(CharSequence sequence) {
        // 使用正则表达式匹配空格和其他空白字符
        // "\\s+" 表示匹配一个或多个空白字符（包括空格、制表符、换行符等）
        // Matcher.find() 方法尝试在输入序列中查找匹配的子序列
        return Pattern.compile("\\s+").matcher(sequence).find();
    }

    /**
     * Example: path "/a/x.mp3", from "00:00:05", to "00:00:10", out "/b/y.mp3" gives -i /a/x.mp3
     * -ss 00:00:05 -to 00:00:10 /b/y.mp3. Each path is one argument, spaces included.
     */
    public String[] cutAudio(String path, String from, String to, String out) {
        return new String[]{"-i", path, "-ss", from, "-to", to, out};
    }

    /**
     * 拼接音频
     */
    public String[] concatAudio(List<String> paths, String output) {
        // Example: ["a.mp3","b.mp3"] with "o.mp3" builds "-i concat:a.mp3|b.mp3 o.mp3", which
        // splits into "-i", "concat:a.mp3|b.mp3" and "o.mp3". Because the result is split on
        // spaces, no path or output may contain one.
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < paths.size(); i++) {
            // Only the last path gets no trailing "|".
            if (i + 1 == paths.size()) {
                builder.append(paths.get(i));
            } else {
                builder.append(paths.get(i) + "|");
            }
        }
        String cmd = String.format("-i concat:" + builder.toString() + " %s", output);
        return cmd.split(" ");
    }


    /**
     * 合并音频
     */
    public String[] getMerge(List<String> paths, String output) {
        // Example for two paths: -i a -i b -filter_complex "[0:0][1:0] concat=n=2:v=0:a=1 [a]"
        // -map [a] out. Here [i:0] takes stream 0 of input i, v=0:a=1 asks for no video and one
        // audio stream labelled [a], and -map writes that stream.
        FFmpegCmdBuilder builder = new FFmpegCmdBuilder();

        StringBuilder tag = new StringBuilder();
        for (int i = 0; i < paths.size(); i++) {
            builder.append("-i");
            builder.append(paths.get(i));
            tag.append("[" + i + ":0]");

        }
        // The n value equals the number of inputs, so the concat filter expects exactly the [i:0]
        // labels built above.
        tag.append(" concat=n=" + paths.size() + ":v=0:a=1 [a]");
        builder.append("-filter_complex");
        builder.append(tag.toString());
        builder.append("-map");
        builder.append("[a]");

        builder.append(output);
        return builder.build();
    }


    /**
     * 混音
     */
    public String[] getRemax(List<String> paths) {
        // Example for three paths: three -i pairs, then
        // amix=inputs=3:duration=longest:dropout_transition=3, so the output lasts as long as the
        // longest input, and -f mp3 forces MP3 output.
        FFmpegCmdBuilder cmdBuilder = new FFmpegCmdBuilder();
        StringBuffer tag = new StringBuffer("");
        for (String path : paths) {
            cmdBuilder.append("-i");
            cmdBuilder.append(path);
        }
        tag.append("amix=inputs=")
                .append(paths.size())
                .append(":duration=longest:dropout_transition=")
                .append(paths.size());
        cmdBuilder.append("-filter_complex");
        cmdBuilder.append(tag.toString());
        cmdBuilder.append("-f");
        cmdBuilder.append("mp3");

        // The inputs array keeps list order and only feeds the output file name.
        String[] inputs = new String[paths.size()];
        paths.toArray(inputs);

        // 使用AudioFileUtil构建输出文件路径
        outputPath = AudioFileUtil.buildOutputPath(
            AudioFileUtil.AudioTaskType.MIX_AUDIO,
            false,
            inputs
        );

        // If the path already exists, a timestamped path is built instead.
        if (FileUtil2.isFileExists(outputPath)) {
            outputPath = AudioFileUtil.buildTimestampedOutputPath(
                AudioFileUtil.AudioTaskType.MIX_AUDIO,
                false,
                inputs
            );
        }

        cmdBuilder.append(outputPath);
        return cmdBuilder.build();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every onStop, so the view model is also released when the activity only moves to
        // the background.
        viewModel.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // observeForever keeps the observer until it is removed; removing it here stops the bus
        // from holding this destroyed activity and calling finish on it.
        LiveDataBus.getInstance().with("updateSuceess", String.class).removeObserver(updateObserver);
    }
}
