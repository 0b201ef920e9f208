/*
 * Shows the audio files for one chosen year and month and lets the user play, edit, rename, share,
 * delete or set each one as a ringtone. The chosen month lives only in timeText: initData fills it
 * with today, and the time picker rewrites it. refreshList reads that text, loads the matching
 * list on an io thread, then rebuilds the adapter on the main thread. A row tap goes through
 * itemListener to one of three reusable bottom-sheet dialogs, whose listeners open other screens
 * or act on the file. Renames, deletes and two LiveDataBus events call refreshList again, so the
 * list follows what is on storage.
 */
package com.veltevia.audioclip.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.adapter.MyAudioAdapter;
import com.veltevia.audioclip.databinding.MyAudioBinding;
import com.veltevia.audioclip.dialog.AudioEditBottomSheetDialog;
import com.veltevia.audioclip.dialog.AudioMoreBottomSheetDialog;
import com.veltevia.audioclip.dialog.AudioRingBottomSheetDialog;
import com.veltevia.audioclip.dialog.RenameCheckDialog;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.AudioOpenUtil;
import com.veltevia.audioclip.util.DateFormatUtil;
import com.veltevia.audioclip.util.FileUtil2;
import com.veltevia.audioclip.util.RingtoneUtil;
import com.veltevia.audioclip.viewmodel.MyAudioViewModel;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.util.ToastUtil;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 *     desc   : 我的音频
 * </pre>
 */
public class MyAudioFragment extends BaseFragment<MyAudioBinding, MyAudioViewModel> {
    //音频列表
    private List<MusicInfo> musicList;
    /**
     * A new adapter is created on every reload instead of updating this one, so any reference kept
     * to an older adapter goes stale.
     */
    private MyAudioAdapter adapter;

    //时间选择
    private TimePickerView timePicker;
    /**
     * Holds the subscription of the latest refreshList call; it is disposed before each new load
     * and again in onDestroy.
     */
    private Disposable disposable;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_audio;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {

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
    public boolean isShowInsertAd() {
        return false;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        super.onFragmentVisibleChange(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloading on every switch to visible picks up files changed by other screens while
            // this fragment was hidden; isLoaded is inherited state set here after that first
            // load.
            refreshList();
            isLoaded = true;
        }
    }

    @Override
    public void initData() {
        super.initData();
        //初始化时间选择器
        binding.timeText.setText(DateFormatUtil.formatDate(Calendar.getInstance().getTime()));
        // The picker shows only the year and month columns, is not cyclic, starts at the current
        // date and opens as a dialog; a confirmed choice reaches timeSelectListener. The text set
        // just above uses the same formatDate output that refreshList later splits.
        timePicker = new TimePickerBuilder(getContext(), timeSelectListener)
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCyclic(false)
                .setDate(Calendar.getInstance())
                .isDialog(true)
                .build();

        // The three dialogs are built once and reused; setMusicInfo before each show picks the
        // file they act on. Their listeners are field initializers, so they already exist when the
        // dialogs are built here.
        editDialog = AudioEditBottomSheetDialog.newInstance(getContext(), editListener);
        moreDialog = AudioMoreBottomSheetDialog.newInstance(getContext(), moreListener);
        ringDialog = AudioRingBottomSheetDialog.create(getContext(), ringListener);
    }

    private void refreshList() {
        // timeText is the only source of the filter. Its full text and the second part from
        // splitYearMonth are both passed to getMusicByMonth, so the text format must stay what
        // DateFormatUtil.formatDate produces. An earlier load still running is dropped, so it
        // cannot show another month's list.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.create(new ObservableOnSubscribe<List<MusicInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<MusicInfo>> emitter) {
                        // Runs on the io thread; index 1 of the split text is passed as the month
                        // part, next to the full text.
                        String date = DateFormatUtil.splitYearMonth(binding.timeText.getText().toString())[1];
                        // Emits one list and never completes; an exception thrown while building
                        // the list is routed to the error consumer below instead of crashing the
                        // thread.
                        emitter.onNext(AudioFileUtil.getMusicByMonth(getContext(),binding.timeText.getText().toString(), date));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MusicInfo>>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void accept(List<MusicInfo> value) throws Exception {
                        updateList(value);
                    }

                    @SuppressLint("DefaultLocale")
                    private void updateList(List<MusicInfo> musicInfoList) {
                        // musicList is the same list the adapter shows, which lets itemListener
                        // index it directly by the adapter's row position.
                        musicList = musicInfoList;
                        adapter = new MyAudioAdapter(getContext(), musicList, itemListener);
                        binding.musicRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                        binding.musicRecycler.setAdapter(adapter);
                        // The count is 0 when the loaded list is null, otherwise its size; three
                        // files fill the single %d with 3.
                        binding.countText.setText(String.format("\u6211\u4e00\u5171\u526a\u8f91\u4e86%d\u9996\u97f3\u9891", musicList == null? 0 : musicList.size()));
                        // The empty flag is true for a null list as well as for a list with zero
                        // entries.
                        viewModel.isEmpty.set(musicList == null || musicList.size() == 0);
                    }
                }, new Consumer<Throwable>() {
                    // Errors leave the list untouched and say so.
                    @Override
                    public void accept(Throwable value) throws Exception {
                        onError(value);
                    }

                    public void onError(Throwable e) {
                        ToastUtil.show("未知错误，请稍后重试");
                    }
                });
    }


    private AudioEditBottomSheetDialog editDialog;
    //编辑对话框点击了选择事件
    private AudioEditBottomSheetDialog.OnEditListener editListener = new AudioEditBottomSheetDialog.OnEditListener() {
        @Override
        public void onEdit(int from, @NonNull MusicInfo musicInfo) {
            // The cut flow is the default, so any from value outside 0 to 3 also opens cutting; 0
            // is cut, 1 merge, 2 mix, 3 format conversion.
            LocalAudioActivity.AudioSourceType sourceType = LocalAudioActivity.AudioSourceType.FROM_CUT_AUDIO;
            switch (from) {
                case 0:
                    sourceType = LocalAudioActivity.AudioSourceType.FROM_CUT_AUDIO;
                    break;
                case 1:
                    sourceType = LocalAudioActivity.AudioSourceType.FROM_MERGE_AUDIO;
                    break;
                case 2:
                    sourceType = LocalAudioActivity.AudioSourceType.FROM_MIX_AUDIO;
                    break;
                case 3:
                    sourceType = LocalAudioActivity.AudioSourceType.FROM_FORMAT_CONVERSION;
                    break;
                default:
                    break;
            }

            // The receiving screen gets the source type under fromPath and the chosen MusicInfo
            // under chosePath, so these keys must match the names it reads.
            ARouter.getInstance()
                    .build("/veltevia/LocalAudioActivity")
                    .withObject("fromPath", sourceType)
                    .withObject("chosePath", musicInfo)
                    .navigation();
        }
    };

    private MyAudioAdapter.OnItemActionListener itemListener = new MyAudioAdapter.OnItemActionListener() {

        @Override
        public void onEditClick(int position) {
            // The position comes from the adapter and indexes musicList directly, which holds only
            // because updateList gives both the same list.
            MusicInfo musicInfo = musicList.get(position);
            // A file can vanish after the list was loaded; a null entry, an empty path or a
            // missing file all stop here with a toast and no dialog.
            if (musicInfo == null || TextUtils.isEmpty(musicInfo.getPath()) || !new File(musicInfo.getPath()).exists()) {
                ToastUtil.show("\u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u5df2\u635f\u574f!");
                return;
            }

            if (editDialog != null) {
                editDialog.setMusicInfo(musicInfo);
                editDialog.show();
            }
        }

        @Override
        public void onMoreClick(int position) {
            if (moreDialog != null) {
                // No file check here; moreListener checks per option, so a delete can still run
                // for a file that is already gone.
                moreDialog.setMusicInfo(musicList.get(position));
                moreDialog.show();
            }
        }

        @Override
        public void onPlayClick(int position) {
            MusicInfo musicInfo = musicList.get(position);
            if (musicInfo == null || TextUtils.isEmpty(musicInfo.getPath()) || !new File(musicInfo.getPath()).exists()) {
                ToastUtil.show("\u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u5df2\u635f\u574f!");
                return;
            }

            // Video files open the more dialog instead of playback; every other file goes to the
            // audition screen with isPlay set, so it starts playing on arrival.
            if (FileUtil2.isVideoFile(musicInfo.getPath())) {
               if (moreDialog != null) {
                moreDialog.setMusicInfo(musicList.get(position));
                moreDialog.show();
               }
            }else {
                ARouter.getInstance()
                        .build("/veltevia/AuditionActivity")
                        .withString("chosePath",musicList.get(position).getPath())
                        .withBoolean("isPlay",true)
                        .navigation();

            }


        }
    };

    private OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // The text is written before the reload because refreshList reads the month from it;
            // the same formatDate is used as in initData, so splitYearMonth gets the format it
            // expects.
            binding.timeText.setText(DateFormatUtil.formatDate(date));
            refreshList();
        }
    };

    private AudioMoreBottomSheetDialog moreDialog;
    //更多对话框点击了选择事件
    private AudioMoreBottomSheetDialog.OnMoreListener moreListener = new AudioMoreBottomSheetDialog.OnMoreListener() {
        @Override
        public void onOption(int option, @NonNull MusicInfo musicInfo) {
            // Every option except delete (5) needs the file on disk; with a missing file, option 2
            // stops here while option 5 still proceeds.
            if (option != 5 && (TextUtils.isEmpty(musicInfo.getPath()) || !new File(musicInfo.getPath()).exists())) {
                ToastUtil.show("\u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u5df2\u635f\u574f!");
                return;
            }

            switch (option) {
                case 0:
                    // The list reloads only when the rename dialog reports success through
                    // onRenamed; a cancelled rename leaves it as is.
                    RenameCheckDialog.create(getContext())
                            .setMusicInfo(musicInfo)
                            .setListener(new RenameCheckDialog.OnRenameListener() {
                                @Override
                                public void onRenamed() {
                                    refreshList();
                                }
                            })
                            .show();
                    break;
                case 1:
                    AudioOpenUtil.openAudioFile(getContext(), musicInfo.getPath());
                    break;
                case 2:
                        // The ring dialog is reused like the others; the user's choice comes back
                        // through ringListener.
                        if (ringDialog != null) {
                            ringDialog.setMusicInfo(musicInfo);
                            ringDialog.show();
                        }
                    break;
                case 3:
                    //分享
                    Share2 share2 = new Share2.Builder(getActivity())
                            .setContentType("*/*")                //分享文件
                            .setShareFileUri(FileUtil.getFileUri(getContext(), "*/*", new File(musicInfo.getPath())))
                            .build();
                    share2.shareBySystem();
                    break;
                case 4:
                    //文件路径
                    new AlertDialog.Builder(getContext())
                            .setTitle("\u6587\u4ef6\u8def\u5f84")
                            .setMessage("\u624b\u673a\u5b58\u50a8: " + musicInfo.getPath())
                            .show();
                    break;
                case 5:
                    //删除
                    new AlertDialog.Builder(getContext())
                            .setTitle(musicInfo.getName())
                            .setMessage("\u662f\u5426\u5220\u9664\u6587\u4ef6")
                            .setNegativeButton("\u53d6\u6d88", null)
                            .setPositiveButton("\u5220\u9664", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The list reloads only from onDeleted, after the deletion
                                    // reports success; pressing cancel closes the dialog and
                                    // changes nothing.
                                    AudioFileUtil.deleteMusicFile(getContext(), musicInfo.getPath(), new AudioFileUtil.DeleteCallback() {

                                        @Override
                                        public void onDeleted() {
                                            refreshList();
                                        }
                                    });
                                }
                            })
                            .show();
                    break;
                default:
                    break;
            }
        }
    };

    //铃声设置对话框
    private AudioRingBottomSheetDialog ringDialog;
    //铃声对话框点击了选择事件
    private AudioRingBottomSheetDialog.OnRingSelectedListener ringListener = new AudioRingBottomSheetDialog.OnRingSelectedListener() {
        @Override
        public void onRingSelected(int from, @NonNull MusicInfo musicInfo) {
            // The ring type picked in the dialog is passed on unchanged with the path and title;
            // if settings permission must be granted first, the result comes back through
            // onActivityResult.
            RingtoneUtil.setRingtone(getActivity(), from, musicInfo.getPath(), musicInfo.getTitle());
        }
    };

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        binding.timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timePicker is created in initData, so a tap before that does nothing.
                if (timePicker != null)
                    timePicker.show();
            }
        });

        // Both bus keys must match the posting side exactly, including spelling. Either event just
        // reloads the current month, while the fragment's view lives; a post while it is stopped
        // is delivered when it starts again.
        LiveDataBus.getInstance().with("updateSuceess", String.class).observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                onNotify(message);
            }

            public void onNotify(@Nullable String message) {
                refreshList();
            }
        });

        LiveDataBus.getInstance()
                .with("canel", String.class)
                .observe(getViewLifecycleOwner(), new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String s) {
                        onNotify(s);
                    }

                    public void onNotify(@Nullable String s) {
                        refreshList();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 修改系统设置权限的授权结果
        if (requestCode == RingtoneUtil.REQUEST_WRITE_SETTINGS) {
            // Settings.System.canWrite exists only from API 23 (M), so on older versions this
            // result is ignored.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
            if (Settings.System.canWrite(getContext())) {
                Log.d("Tag call", "\u6388\u6743\u6210\u529f");
                // RingtoneUtil.applyRingtone is called only after the write-settings permission is
                // confirmed granted.
                RingtoneUtil.applyRingtone(getActivity());
            } else {
                ToastUtil.show("\u6388\u6743\u5931\u8d25");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the last load keeps its result from reaching views after the fragment is
        // destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The factory passes no arguments; all state is set up in initData and the listeners.
     */
    public static MyAudioFragment newInstance() {
        return new MyAudioFragment();
    }
}
