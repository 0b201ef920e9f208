/*
 * Lists the user's clipped audio files for one chosen year and month, and sends each row action to
 * a bottom sheet, a dialog or another screen. Each time the fragment becomes visible it checks
 * storage permissions, and once they are held loadAudioList scans files on a background thread and
 * rebuilds the adapter on the main thread. The date text serves as the query: the picker writes a
 * formatted date into it and loadAudioList reads it back. The picker, renaming, deleting and three
 * event-bus keys all end in loadAudioList, which disposes any scan still running before starting
 * the next. initData creates the picker and dialogs, so the handlers that show them check for null
 * first.
 */
package com.peldevik.audioclip.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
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
import com.peldevik.audioclip.MainActivity;
import com.peldevik.audioclip.R;
import com.veltevia.audioclip.adapter.MyAudioAdapter;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.databinding.MyAudioBinding;
import com.veltevia.audioclip.dialog.AudioEditBottomSheetDialog;
import com.veltevia.audioclip.dialog.RenameCheckDialog;
import com.veltevia.audioclip.dialog.AudioMoreBottomSheetDialog;
import com.peldevik.audioclip.dialog.AudioRingBottomSheetDialog;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.DateFormatUtil;
import com.veltevia.audioclip.util.AudioOpenUtil;
import com.veltevia.audioclip.util.FileUtil2;
import com.veltevia.audioclip.util.RingtoneUtil;
import com.peldevik.audioclip.viewmodel.MyAudioViewModel;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.bus.EventBus;
import com.xinqidian.adcommon.util.ToastUtils;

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
 * 我的音频，即MainActivity中加载的MyAudioFragment
 */
public class MyAudioFragment extends BaseFragment<MyAudioBinding, MyAudioViewModel> {
    //裁剪过的音乐列表
    private List<MusicInfo> audioList;
    //RecyclerView适配器
    private MyAudioAdapter adapter;

    //控制选择自定义日期文件的日期对话框
    private TimePickerView timePicker;
    //编辑服务选项对话框
    private AudioEditBottomSheetDialog editDialog;
    //音频操作选项对话框
    private AudioMoreBottomSheetDialog moreDialog;
    //设为铃声选择对话框
    private AudioRingBottomSheetDialog ringDialog;
    //Rx处理对象
    private Disposable disposable;

    /**
     * 获取视图Layout的ID
     */
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.activity_my_audio;
    }

    /**
     * ViewModel绑定的变量ID
     */
    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean isShowAd() {
        return false;
    }

    /**
     * 检查存储权限，已授权则加载音频列表
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkStoragePermission() {
        // Runtime permission checks exist only from API 23. Below that, manifest permissions are
        // granted at install, so the list loads directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // These are the platform names of the two storage permissions, and both must be
            // granted for the list to load.
            String writePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
            String readPermission = "android.permission.READ_EXTERNAL_STORAGE";

            // If either permission is missing, storageGranted becomes false and the list is not
            // loaded. The permission view acts only while storageGranted is false.
            if (getContext().checkSelfPermission(writePermission) == PackageManager.PERMISSION_DENIED ||
                    getContext().checkSelfPermission(readPermission) == PackageManager.PERMISSION_DENIED) {
                viewModel.storageGranted.set(false);
            } else {
                viewModel.storageGranted.set(true);
                loadAudioList();
            }
        } else {
            //若是6.0以下，直接加载列表
            viewModel.storageGranted.set(true);
            loadAudioList();
        }
    }

    /**
     * 可见时检查权限并加载列表
     */
    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        // Loading is tied to becoming visible rather than to creation, so each return to this tab
        // rechecks permission and refreshes the list.
        if (isVisibleToUser) {
            checkStoragePermission();
            // isDataLoaded is set after every visible event, whether or not permission was
            // granted.
            isDataLoaded = true;
        }
    }

    /**
     * 初始化数据源、控件等
     */
    @Override
    public void initData() {
        super.initData();

        //设置音频列表加载日期选择工具视图
        binding.dateText.setText(DateFormatUtil.formatDate(Calendar.getInstance().getTime()));
        // setType's first two flags enable only the year and month columns. The picker does not
        // wrap around, starts at today, opens as a dialog and reports a choice to
        // timeSelectListener.
        timePicker = new TimePickerBuilder(getContext(), timeSelectListener)
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCyclic(false)
                .setDate(Calendar.getInstance())
                .isDialog(true)
                .build();

        //设置三个底部弹出式对话框
        editDialog = AudioEditBottomSheetDialog.newInstance(getContext(), editListener);
        // Each sheet is created once here and reused. The adapter and option listeners set the
        // current MusicInfo on a sheet before each show.
        moreDialog = AudioMoreBottomSheetDialog.newInstance(getContext(), moreListener);
        ringDialog = AudioRingBottomSheetDialog.create(getContext(), ringListener);
    }

    /**
     * 加载音频文件列表
     */
    private void loadAudioList() {
        // Scanning runs on a background scheduler and the result is delivered on the main thread,
        // where the views are updated. Errors reach handleError. An earlier load still running is
        // dropped, so it cannot overwrite this one's list.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.create(new ObservableOnSubscribe<List<MusicInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MusicInfo>> emitter) {
                // The text written by DateFormatUtil.formatDate is split back into parts. Element
                // 1 is passed along with the full text, so a split with fewer than two parts
                // throws here, and Observable.create routes that exception to the error consumer
                // below.
                String[] date = DateFormatUtil.splitDate(binding.dateText.getText().toString());
                emitter.onNext(AudioFileUtil.getAudioFiles(getContext(), binding.dateText.getText().toString(), date[1]));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            @SuppressLint("DefaultLocale")
            public void accept(Object o) throws Exception {
                // The raw Consumer receives the value as Object, so it is cast back to the list
                // emitted above.
                handleAudioList((List<MusicInfo>) o);
            }

            @SuppressLint("DefaultLocale")
            public void handleAudioList(List<MusicInfo> list) {
                // A fresh adapter and layout manager are set for every result rather than updating
                // the old adapter, so the rows always match the last completed scan.
                audioList = list;
                adapter = new MyAudioAdapter(getContext(), audioList, adapterListener);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // audioList may be null. The count text and the isEmpty flag both treat null as
                // zero items, so a null or empty result shows 0 and sets isEmpty to true.
                binding.recyclerView.setAdapter(adapter);
                //显示列表中的音频数
                binding.countText.setText(String.format("我一共剪辑了%d首音频", audioList == null ? 0 : audioList.size()));
                //列表为空时的显隐处理
                viewModel.isEmpty.set(audioList == null || audioList.size() == 0);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Any failure in the scan ends here, including a bad date split or an exception
                // from AudioFileUtil. Each one gives the same generic toast, and the throwable
                // itself is not used.
                handleError((Throwable) o);
            }

            public void handleError(Throwable e) {
                ToastUtils.show("未知错误，请稍后重试");
            }
        });
    }

    /**
     * 视图控件初始化后设置事件监听器等
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();

        binding.dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timePicker stays null until initData has run, so a click that comes earlier does
                // nothing.
                if (timePicker != null) {
                    timePicker.show();
                }
            }
        });

        // The event keys "updateSuceess" and "canel" must match the posting side character for
        // character, spelling included. These observers live as long as the fragment's view; a
        // post while it is stopped is delivered when it starts again.
        EventBus.get().with("updateSuceess", String.class).observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                // The raw Observer delivers Object, so the value is cast to the String type
                // registered for this key.
                onUpdateSuccess((String) o);
            }

            public void onUpdateSuccess(@Nullable String event) {
                // Any post on this key reloads the list with the current date text. The string
                // payload is not read.
                loadAudioList();
            }
        });

        EventBus.get().with("canel", String.class).observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                onCancel((String) o);
            }

            public void onCancel(@Nullable String event) {
                // The reload is the same as for updateSuceess, and this payload is also ignored.
                loadAudioList();
            }
        });

        // This one is bound to the fragment's own lifecycle and stops with it. It first marks
        // storage as available, so the permission view gives way to the list, and then reloads.
        EventBus.get().with("openSuccess", Boolean.class).observe(this,
                new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        onOpenSuccess((Boolean) o);
                    }

                    public void onOpenSuccess(@Nullable Boolean openSuccess) {
                        viewModel.storageGranted.set(true);
                        loadAudioList();
                    }
                });

        binding.permissionView.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // The click acts only while storage is not yet granted. getActivity() must be a
                // MainActivity, or the cast throws ClassCastException before the request is made.
                if (!viewModel.storageGranted.get()) {
                    ((MainActivity) getActivity()).setNeedAuto(true);
                    requestStoragePermission();
                }
            }
        });
    }

    /**
     * 动态申请存储权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestStoragePermission() {
        String[] permissions = new String[]{
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // Because the request goes through the activity, its result arrives in the activity's
        // onRequestPermissionsResult, not in this fragment. There it carries request code 200.
        getActivity().requestPermissions(permissions, 200);
    }

    /**
     * 设置权限返回处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0x1234 is handled here. Any other result gets just the super call, and
        // below API 23 nothing further happens either.
        if (requestCode == 0x1234) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Settings.System.canWrite reports whether the app may write system settings. Only
                // when it may is RingtoneUtil.applyPendingRingtone called with the activity;
                // otherwise a failure toast is shown.
                if (Settings.System.canWrite(getContext())) {
                    Log.d("Tag call", "授权成功");
                    RingtoneUtil.applyPendingRingtone(getActivity());
                } else {
                    ToastUtils.show("授权失败");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing a scan that is still in flight keeps its result from reaching the views of a
        // destroyed fragment.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 音频适配器的接口实现集
     */
    private MyAudioAdapter.OnItemActionListener adapterListener =
            new MyAudioAdapter.OnItemActionListener() {
                @Override
                public void onEditClick(int position) {
                    // position indexes audioList directly, so it must come from the adapter built
                    // on this same list. A null entry, an empty path or a missing file shows a
                    // toast instead of the edit sheet.
                    MusicInfo audio = audioList.get(position);
                    if (audio == null || TextUtils.isEmpty(audio.getPath())
                            || !new File(audio.getPath()).exists()) {
                        ToastUtils.show("文件不存在或已损坏!");
                    } else {
                        if (editDialog != null) {
                            editDialog.setMusicInfo(audio);
                            editDialog.show();
                        }
                    }
                }

                @Override
                public void onMoreClick(int position) {
                    if (moreDialog != null) {
                        // Unlike edit and play, this path checks no file here. moreListener checks
                        // existence later, per option.
                        moreDialog.setMusicInfo(audioList.get(position));
                        moreDialog.show();
                    }
                }

                //播放选择的音频
                @Override
                public void onPlayClick(int position) {
                    MusicInfo audio = audioList.get(position);
                    if (audio == null || TextUtils.isEmpty(audio.getPath())
                            || !new File(audio.getPath()).exists()) {
                        ToastUtils.show("文件不存在或已损坏!");
                    } else {
                        // Files FileUtil2 reports as unplayable open the options sheet instead of
                        // the audition screen. Here "chosePath" is passed as a plain path string.
                        if (FileUtil2.isUnplayable(audio.getPath())) {
                            if (moreDialog != null) {
                                moreDialog.setMusicInfo(audioList.get(position));
                                moreDialog.show();
                            }
                        } else {
                            // ARouter resolves this path string against the route registered for
                            // the target activity, so both strings must match exactly.
                            ARouter.getInstance().build("/veltevia/AuditionActivity")
                                    .withString("chosePath", audioList.get(position).getPath())
                                    .withBoolean("isPlay", true)
                                    .navigation();
                        }
                    }
                }
            };

    /**
     * 日期选择工具的回调
     */
    private OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // The formatted date becomes the filter that loadAudioList reads back, so the text
            // must stay in the form that DateFormatUtil.splitDate accepts.
            binding.dateText.setText(DateFormatUtil.formatDate(date));
            //加载所选日期的音频文件
            loadAudioList();
        }
    };

    /**
     * 编辑对话框的选项回调
     */
    private AudioEditBottomSheetDialog.OnEditListener editListener = new AudioEditBottomSheetDialog.OnEditListener() {
        @Override
        public void onEdit(int type, @NonNull MusicInfo audioFile) {
            // Cutting is the default, so a type outside 0 to 3, for example 7, still opens
            // LocalAudioActivity in cut mode.
            LocalAudioActivity.AudioSourceType operation = LocalAudioActivity.AudioSourceType.FROM_CUT_AUDIO;
            // 0 maps to cut, 1 to merge, 2 to mix and 3 to format conversion. The chosen enum
            // value and the whole MusicInfo object are passed as route extras.
            switch (type) {
                case 0:
                    operation = LocalAudioActivity.AudioSourceType.FROM_CUT_AUDIO;
                    break;
                case 1:
                    operation = LocalAudioActivity.AudioSourceType.FROM_MERGE_AUDIO;
                    break;
                case 2:
                    operation = LocalAudioActivity.AudioSourceType.FROM_MIX_AUDIO;
                    break;
                case 3:
                    operation = LocalAudioActivity.AudioSourceType.FROM_FORMAT_CONVERSION;
                    break;
            }

            //此处跳转至LocalAudioActivity并传递参数
            ARouter.getInstance().build("/veltevia/LocalAudioActivity")
                    .withObject("fromPath", operation)
                    .withObject("chosePath", audioFile)
                    .navigation();
        }
    };

    /**
     * 更多选项对话框的选项回调
     */
    private AudioMoreBottomSheetDialog.OnMoreListener moreListener = new AudioMoreBottomSheetDialog.OnMoreListener() {
        @Override
        public void onOption(int type, @NonNull final MusicInfo audioFile) {

            // Type 5 is delete, and it skips the existence check, so a file that has vanished can
            // still be deleted. Every other option stops with a toast when the path is empty or
            // the file does not exist.
            if (type != 5)
                if (TextUtils.isEmpty(audioFile.getPath()) || !new File(audioFile.getPath()).exists()) {
                    ToastUtils.show("文件不存在或已损坏!");
                    return;
                }

            // By the calls each case makes, 0 renames, 1 opens the file externally, 2 shows the
            // ringtone sheet, 3 shares, 4 shows the storage path and 5 deletes.
            switch (type) {
                case 0:
                    RenameCheckDialog.create(getContext()).setMusicInfo(audioFile)
                            .setListener(new RenameCheckDialog.OnRenameListener() {
                                @Override
                                public void onRenamed() {
                                    // The list is reloaded only after the rename dialog reports
                                    // success, so the new name appears without a manual refresh.
                                    loadAudioList();
                                }
                            }).show();
                    break;

                case 1:
                    AudioOpenUtil.openFile(getContext(), audioFile.getPath());
                    break;

                case 2:
                    if (ringDialog != null) {
                        ringDialog.setSelectedItem(audioFile);
                        ringDialog.show();
                    }
                    break;

                case 3:
                    // A content URI is built for the file with a wildcard MIME type by the share
                    // library's FileUtil, and is then handed to the system share sheet.
                    new Share2.Builder(getActivity())  //设置上下文
                            .setContentType("*/*")   //设置分享内容的类型
                            .setShareFileUri(FileUtil.getFileUri(getContext(), "*/*", new File(audioFile.getPath())))//设置分享文件的Uri
                            .build()
                            .shareBySystem();

                    break;


                case 4:
                    // The displayed path is built from a fixed folder plus the file name, not from
                    // audioFile.getPath(), so it can differ from where the file actually is.
                    new AlertDialog.Builder(getContext())
                            .setTitle("文件路径")
                            .setMessage("手机存储: /smkj/audioclip/output/" + audioFile.getName())
                            .show();
                    break;
                case 5:
                    new AlertDialog.Builder(getContext())
                            .setTitle(audioFile.getName())
                            .setMessage("是否删除文件")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                // The reload runs only from onDeleted, so the list changes only
                                // after AudioFileUtil reports the deletion. Choosing Cancel leaves
                                // everything as it was.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //删除音频并刷新列表
                                    AudioFileUtil.deleteAudioFile(getContext(),
                                            audioFile.getPath(),
                                            new AudioFileUtil.OnFileDeletedListener() {
                                                @Override
                                                public void onDeleted() {
                                                    loadAudioList();
                                                }
                                            }
                                    );
                                }
                            })
                            .show();
                    break;
            }
        }
    };

    /**
     * 设置铃声对话框的选项回调
     */
    private AudioRingBottomSheetDialog.OnRingSelectListener ringListener = new AudioRingBottomSheetDialog.OnRingSelectListener() {
        @Override
        public void onRingSelected(int type, @NonNull MusicInfo audioFile) {
            // The ring sheet's type and the file's path and name go to RingtoneUtil unchanged, and
            // the activity is passed as context.
            RingtoneUtil.setRingtone(getActivity(), type, audioFile.getPath(), audioFile.getName());

        }
    };

    /**
     * 创建Fragment实例
     */
    public static MyAudioFragment newInstance() {
        // The fragment reads no arguments, so a plain constructor call is all that is needed.
        return new MyAudioFragment();
    }
}
