/*
 * Lists the user's audio files for a chosen year and month, and routes each item to editing,
 * preview, rename, sharing, ringtone or deletion actions. `loadAudioList` reads the month back
 * from the date label and queries `AudioFileUtil` on an IO thread. Back on the main thread it
 * rebuilds the adapter, the count text and the empty flag. A reload follows a picker selection, a
 * rename, a delete and `onNewIntent`. Three bottom-sheet dialogs built in `initData` carry the
 * item actions. A ringtone choice may need the write-settings permission, whose grant is handled
 * in `onActivityResult`.
 */
package com.veltevia.audioclip.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.gyf.immersionbar.ImmersionBar;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.adapter.MyAudioAdapter;
import com.veltevia.audioclip.databinding.MyAudioBinding;
import com.veltevia.audioclip.dialog.AudioEditBottomSheetDialog;
import com.veltevia.audioclip.dialog.AudioMoreBottomSheetDialog;
import com.veltevia.audioclip.dialog.AudioRingBottomSheetDialog;
import com.veltevia.audioclip.dialog.RenameCheckDialog;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.AudioOpenUtil;
import com.veltevia.audioclip.util.DateFormatUtil;
import com.veltevia.audioclip.util.RingtoneUtil;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.viewmodel.MyAudioViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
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

@Route(path = "/veltevia/MyAudioActivity")
public class MyAudioActivity extends BaseActivity<MyAudioBinding, MyAudioViewModel> {

    /**
     * Replaced on every load; item positions from the adapter index into this list, which is the
     * same list handed to the adapter.
     */
    private List<MusicInfo> musicList;
    /**
     * Built in `initData`; the date label's click checks it for null before showing it.
     */
    private TimePickerView timePicker;

    /**
     * The three dialogs are created in `initData` and reused; each is given a `MusicInfo` just
     * before it is shown.
     */
    private AudioEditBottomSheetDialog editDialog;
    private AudioMoreBottomSheetDialog moreDialog;
    private AudioRingBottomSheetDialog ringDialog;

    /**
     * Kept so a new load can cancel a previous one still running, and so `onDestroy` can dispose
     * of it.
     */
    private Disposable loadDisposable;

    private MyAudioAdapter audioAdapter;
    private MyAudioAdapter.OnItemActionListener audioItemListener = new MyAudioAdapter.OnItemActionListener() {
        @Override
        public void onEditClick(int position) {
            MusicInfo info = musicList.get(position);
            // Only an existing file with a non-empty path opens the edit dialog; otherwise the
            // user gets a missing/damaged-file toast.
            if(info!=null&&!TextUtils.isEmpty(info.getPath())&&new File(info.getPath()).exists()) {
                if (editDialog != null) {
                    //"选择剪辑,拼接"音频
                    editDialog.setMusicInfo(info);
                    editDialog.show();
                }
            }else{
                ToastUtil.show("文件不存在或已损坏!");
            }
        }

        @Override
        public void onMoreClick(int position) {
            if (moreDialog != null) {
                // No file check here; the more-options listener checks the file per option,
                // allowing deletion of missing files.
                moreDialog.setMusicInfo(musicList.get(position));
                moreDialog.show();
            }
        }

        @Override
        public void onAuditionClick(int position) {
            MusicInfo info = musicList.get(position);
            if(info!=null&&!TextUtils.isEmpty(info.getPath())&&new File(info.getPath()).exists()) {
                // Opens the preview screen with the file's path and asks it to start playing
                // straight away.
                ARouter.getInstance()
                        .build("/veltevia/AuditionActivity")
                        .withString("chosePath", musicList.get(position).getPath())
                        .withBoolean("isPlay", true)
                        .navigation();
            }else{
                ToastUtil.show("文件不存在或已损坏!");
            }
        }
    };

    private OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // The label is the only place the chosen month is kept; `loadAudioList` parses it
            // back, so the format written here must be one `splitYearMonth` can read.
            binding.dateText.setText(DateFormatUtil.formatYearMonth(date));
            loadAudioList();
        }
    };

    private AudioEditBottomSheetDialog.OnEditListener editSelectListener = new AudioEditBottomSheetDialog.OnEditListener() {
        @Override
        public void onEdit(int position,@NonNull MusicInfo info) {
            // Starts as cut, so any position outside 0–3 also opens the cut flow.
            LocalAudioActivity.AudioSourceType source = LocalAudioActivity
                    .AudioSourceType.FROM_CUT_AUDIO;
            // Edit sheet positions map to `LocalAudioActivity` modes: 0 cut, 1 merge, 2 mix, 3
            // format conversion; the chosen mode and the file are passed as route objects.
            switch (position) {
                case 0: {
                    source = LocalAudioActivity.AudioSourceType.FROM_CUT_AUDIO;
                    break;
                }
                case 1: {
                    source = LocalAudioActivity.AudioSourceType.FROM_MERGE_AUDIO;
                    break;
                }
                case 2: {
                    source = LocalAudioActivity.AudioSourceType.FROM_MIX_AUDIO;
                    break;
                }
                case 3: {
                    source = LocalAudioActivity.AudioSourceType.FROM_FORMAT_CONVERSION;
                    break;
                }
            }
            //跳转编辑音频途径
            ARouter.getInstance()
                    .build("/veltevia/LocalAudioActivity")
                    .withObject("fromPath", source)
                    .withObject("chosePath", info)
                    .navigation();
        }
    };

    private AudioMoreBottomSheetDialog.OnMoreListener moreSelectListener = new AudioMoreBottomSheetDialog.OnMoreListener() {
        @Override
        public void onOption(int position,@NonNull MusicInfo info) {
            // deleting (5) is allowed even when the file is missing
            if(position==5||(!TextUtils.isEmpty(info.getPath())&&new File(info.getPath()).exists())){
                // Positions: 0 rename, 1 open, 2 ringtone, 3 share, 4 show path, 5 delete; any
                // other position that passes the check does nothing.
                switch (position) {
                    case 0: {
                        //重命名
                        RenameCheckDialog.create(MyAudioActivity.this)
                                .setMusicInfo(info)
                                .setListener(new RenameCheckDialog.OnRenameListener() {
                                    @Override
                                    public void onRenamed() {
                                        // Reloads so the list shows the new name.
                                        loadAudioList();
                                    }
                                }).show();
                        break;
                    }
                    case 1: {
                        //打开
                        AudioOpenUtil.open(MyAudioActivity.this,info.getPath());
                        break;
                    }
                    case 2: {
                        //设置铃声
                        if(ringDialog!=null){
                            ringDialog.setMusicInfo(info);
                            ringDialog.show();
                        }
                        break;
                    }
                    case 3: {
                        //分享
                        new Share2.Builder(MyAudioActivity.this)
                                .setContentType("*/*")
                                .setShareFileUri(FileUtil.getFileUri(MyAudioActivity.this, "*/*", new File(info.getPath())))
                                .build()
                                .shareBySystem();
                        break;
                    }
                    case 4: {
                        //详情
                        new AlertDialog.Builder(MyAudioActivity.this).setTitle("文件路径")
                                .setMessage("手机存储: "+info.getPath()).show();
                        break;
                    }
                    case 5: {
                        //删除音频
                        new AlertDialog.Builder(MyAudioActivity.this).setTitle(info.getName())
                                .setMessage("是否删除文件")
                                .setNegativeButton("取消",null)
                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //删除音频
                                        AudioFileUtil.deleteFile(MyAudioActivity.this, info.getPath(),
                                                new AudioFileUtil.DeleteCallback() {
                                                    @Override
                                                    public void onDeleted() {
                                                        // The list reloads only when `AudioFileUtil` reports
                                                        // the deletion through this callback.
                                                        loadAudioList();
                                                    }
                                                });
                                    }
                                }).show();
                    }
                }
            }else{
                ToastUtil.show("文件不存在或已损坏!");
            }
        }
    };

    private AudioRingBottomSheetDialog.OnRingSelectedListener ringSelectListener = new
            AudioRingBottomSheetDialog.OnRingSelectedListener() {

        @Override
        public void onRingSelected(int position,@NonNull MusicInfo musicInfo) {
            //设置铃声
            RingtoneUtil.setRingtone(MyAudioActivity.this, position, musicInfo.getPath(), musicInfo.getTitle());
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my_audio;
    }

    @Override
    public int initVariableId() {
        return 4;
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
        ImmersionBar.with(this)
                .reset()
                .statusBarColor(R.color.color_F5F5F5)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initData() {
        super.initData();
        // Shows the current month first; the first load below uses this text.
        binding.dateText.setText(DateFormatUtil.formatYearMonth(Calendar.getInstance().getTime()));

        loadAudioList();

        // Only year and month columns are enabled (the first two flags), matching the year-month
        // label; the picker opens on the current date.
        timePicker = new TimePickerBuilder(this,timeSelectListener)
                .setContentTextSize(20)
                .setType(new boolean[]{true,true,false,false,false,false})
                .isCyclic(false)
                .setDate(Calendar.getInstance())
                .isDialog(true).build();

        // Built after the first load starts, but its result is posted to the main thread after
        // `initData` returns, so the adapter's listeners only exist once these dialogs are
        // assigned.
        editDialog = AudioEditBottomSheetDialog.newInstance(this,editSelectListener);
        moreDialog = AudioMoreBottomSheetDialog.newInstance(this,moreSelectListener);
        ringDialog = AudioRingBottomSheetDialog.create(this,ringSelectListener);
    }

    private void loadAudioList() {
        // An earlier load still running is dropped, so it cannot overwrite this one's list.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        loadDisposable = Observable.create(new ObservableOnSubscribe<List<MusicInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MusicInfo>> emitter) {
                // Splits the label into parts; the full label and the second part (`time[1]`) are
                // both passed to the month query.
                String[] time = DateFormatUtil.splitYearMonth(binding.dateText.getText()
                        .toString());
                // Emits one list and never completes, so the disposable stays live until the next
                // load or `onDestroy` disposes it; an exception thrown here goes to the error
                // consumer.
                emitter.onNext(AudioFileUtil.getMusicByMonth(MyAudioActivity.this, binding.dateText.getText().toString(), time[1]));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MusicInfo>>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void accept(List<MusicInfo> list) throws Exception {
                        musicList = list;
                        // A fresh adapter and layout manager are set on every load instead of
                        // updating the existing adapter.
                        audioAdapter = new MyAudioAdapter(MyAudioActivity.this,musicList,audioItemListener);
                        binding.audioRecyclerView.setLayoutManager(new LinearLayoutManager(MyAudioActivity.this));
                        binding.audioRecyclerView.setAdapter(audioAdapter);

                        // A null list counts as zero, e.g. "我一共剪辑了0首音频".
                        binding.countText.setText(String.format("我一共剪辑了%d首音频",musicList==null?0:musicList.size()));
                        // True for a null or empty list.
                        viewModel.isEmpty.set(musicList==null||musicList.size()==0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any load failure shows a generic toast and leaves the previously shown
                        // list in place.
                        ToastUtil.show("未知错误");
                    }
                });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        binding.dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timePicker != null) {

                    timePicker.show();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads when the activity is brought back with a new intent, since `initData` does not
        // run again then.
        loadAudioList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RingtoneUtil sends the user to the write-settings screen with this request code.
        // Settings.System.canWrite exists only from API 23, hence the version check.
        if (requestCode == RingtoneUtil.REQUEST_WRITE_SETTINGS && Build.VERSION
                .SDK_INT >= Build.VERSION_CODES.M) {
            //如果是设置权限界面返回的权限
            if (Settings.System.canWrite(this)) {
                Log.d("Tag call", "授权成功");
                // Once the permission is granted, `RingtoneUtil.applyPendingRingtone` is called to
                // complete the ringtone setting.
                RingtoneUtil.applyPendingRingtone(this);
            } else {
                ToastUtil.show("授权失败");
            }

        }

    }

    @Override
    public void onBackPressed() {
        // `super` is not called, so Back does not finish this activity; it navigates to the main
        // route instead.
        RouteNavigator.navigate("/veltevia/MainActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any load still in flight so its main-thread callback cannot touch the views
        // after destruction.
        if (loadDisposable != null && !loadDisposable.isDisposed())
            loadDisposable.dispose();
    }
}
