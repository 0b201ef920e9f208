/*
 * Lists local audio files of one category and lets the user pick from them, reporting each pick to
 * the host's SelectionListener. Each time the fragment becomes visible it checks storage
 * permissions and, when they are granted, scans the files on an io thread and builds the list on
 * the main thread. The chosen state lives in each MusicInfo's hasChose flag. Merge, mix and
 * format-conversion sources toggle rows freely, while other sources keep one row chosen at a time,
 * tracked by selectedPosition. The host's choices come in through updateAudioList and are matched
 * by path, either at once or when the next scan finishes.
 */
package com.peldevik.audioclip.ui.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.arch.lifecycle.Observer;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldevik.audioclip.R;
import com.veltevia.audioclip.adapter.LocalAudioSearchAdapter;
import com.veltevia.audioclip.databinding.FragmentLocalAudioBinding;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity;
import com.veltevia.audioclip.viewmodel.LocalAudioFragmentViewModel;
import com.xinqidian.adcommon.bus.EventBus;
import com.xinqidian.adcommon.util.ToastUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LocalAudioFragment extends LocalCommonFragment<FragmentLocalAudioBinding, LocalAudioFragmentViewModel> {

    /**
     * Rows of the latest scan, replaced rather than merged on every scan.
     */
    private List<MusicInfo> audioList;
    /**
     * Last list given to updateAudioList; each scan marks the rows whose path it contains.
     */
    private List<MusicInfo> pendingSelectedList; // 待选择的音频列表
    private LocalAudioSearchAdapter audioAdapter;
    /**
     * Only single-select clicks rely on it; -1 means no row.
     */
    private int selectedPosition = -1; // 当前选中项的位置
    /**
     * Holds only the latest scan, and onDestroy disposes it.
     */
    private Disposable loadDisposable; // 用于管理加载任务的disposable
    
    public static LocalAudioFragment newInstance() {
        return new LocalAudioFragment();
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_local_audio;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void configure(LocalAudioActivity.AudioSourceType type, LocalAudioActivity.AudioCategory category, LocalAudioActivity.SelectionListener listener) {
        // Must be called before the first scan, because loadAudioFiles switches on audioCategory
        // and the click handler on sourceType; until then the base-class defaults apply.
        this.sourceType = type;
        this.audioCategory = category;
        this.listener = listener;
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
    protected void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        // Every change to visible rescans, whether or not a scan has already run.
        if (isVisibleToUser) {
            checkPermissionAndLoad();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissionAndLoad() {
        // Below API 23 storage permissions are granted at install, so the list loads without a
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
            int writeResult = this.getContext().checkSelfPermission(permissions[0]);
            int readResult = this.getContext().checkSelfPermission(permissions[1]);
            // Both permissions must be granted; otherwise hasPermission is set false and nothing
            // is scanned here.
            if (writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED) {
                viewModel.hasPermission.set(true);
                loadAudioFiles();
            } else {
                viewModel.hasPermission.set(false);
            }
        }else{
            viewModel.hasPermission.set(true);
            loadAudioFiles();
        }
    }

    private void loadAudioFiles() {
        viewModel.isLoading.set(true);
        loadDisposable = Single.create(new SingleOnSubscribe<List<MusicInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<MusicInfo>> emitter) throws Exception {
                List<MusicInfo> audioFiles = new ArrayList<>();
                // A category outside the three cases keeps the empty list, so the screen shows as
                // empty rather than failing.
                switch (audioCategory) {
                    case MULTIMEDIA:
                        audioFiles = com.veltevia.audioclip.util.AudioFileUtil.scanMultimedia(getActivity());
                        break;
                    case RECORDING:
                        audioFiles = com.veltevia.audioclip.util.AudioFileUtil.scanRecordings(getActivity());
                        break;
                    case CLIP:
                        audioFiles = com.veltevia.audioclip.util.AudioFileUtil.scanClips(getActivity());
                        break;
                }
                emitter.onSuccess(audioFiles);
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally(new Action() {
                // Placed after observeOn, so it runs on the main thread. For a Single it runs
                // after the success or error consumer returns, so hasLoaded turns true only once
                // the adapter exists, or after the error toast when the scan threw.
                @Override
                public void run()  {
                    if (viewModel!=null && viewModel.isLoading!=null) {
                        viewModel.isLoading.set(false);
                        hasLoaded = true;
                    }
                }
            })
            .subscribe(new Consumer<List<MusicInfo>>() {
                @Override
                public void accept( List<MusicInfo> audioFiles)  {
                    // 存储音频列表
                    audioList = audioFiles;
                    // A position in the previous list means nothing here; it is set again below
                    // when the pick is in this list.
                    selectedPosition = -1;
                    
                    // 如果存在待选择的音频列表，设置已选中状态
                    if (audioList != null && audioList.size() > 0 && pendingSelectedList != null && pendingSelectedList.size() > 0) {
                        // Rows whose path equals a non-empty path in pendingSelectedList are
                        // marked chosen and the rest are cleared. For sources other than merge and
                        // mix, selectedPosition takes the index of the last such row; for example,
                        // matches at rows 1 and 4 leave it at 4.
                        for (int i = 0; i < audioList.size(); i++) {
                            MusicInfo audioFile = audioList.get(i);
                            boolean isSelected = false;
                            // 跟已选择文件判断下
                            for (MusicInfo existingFile : pendingSelectedList) {
                                if (!TextUtils.isEmpty(existingFile.getPath()) && existingFile.getPath().equals(audioFile.getPath())) {
                                    isSelected = true;
                                    break;
                                }
                            }
                            if (isSelected) {
                                audioFile.setHasChose(true);
                                if (sourceType != LocalAudioActivity.AudioSourceType.FROM_MERGE_AUDIO && sourceType != LocalAudioActivity.AudioSourceType.FROM_MIX_AUDIO) {
                                    selectedPosition = i;
                                }
                            } else {
                                audioFile.setHasChose(false);
                            }
                        }
                    }
                    
                    // 设置适配器
                    audioAdapter = new LocalAudioSearchAdapter(getActivity(), audioList, null, itemClickListener);
                    // A new adapter and layout manager are set on every scan, so rows from the
                    // previous list are dropped.
                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    binding.recyclerView.setAdapter(audioAdapter);
                    if (viewModel!=null && viewModel.isEmpty!=null) {
                        // A null scan result and an empty one both count as empty.
                        viewModel.isEmpty.set(audioList==null || audioList.isEmpty());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // On a scan error only this toast shows, and the earlier audioList and adapter
                    // stay in place.
                    ToastUtils.show("未知错误，请稍后重试");
                }
            });
    }

    /**
     * Single-select sources have three cases. With no row chosen, the clicked row becomes chosen;
     * clicking the chosen row toggles it; clicking another row clears the old one and chooses the
     * new. For example, with row 2 chosen, a click on row 5 clears 2, chooses 5 and sets
     * selectedPosition to 5. A second click on 5 unchooses it but leaves selectedPosition at 5, so
     * a later click on 7 takes the third case.
     */
    private LocalAudioSearchAdapter.ItemClickListener itemClickListener = new LocalAudioSearchAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            try {
                MusicInfo audioFile = audioList.get(position);
                // These three sources allow many chosen rows, so each click only flips the clicked
                // row and leaves selectedPosition alone.
                if(sourceType == LocalAudioActivity.AudioSourceType.FROM_MERGE_AUDIO || sourceType == LocalAudioActivity.AudioSourceType.FROM_MIX_AUDIO || sourceType == LocalAudioActivity.AudioSourceType.FROM_FORMAT_CONVERSION) {
                    audioFile.setHasChose(!audioFile.isHasChose());
                    audioAdapter.notifyItemChanged(position, audioFile.isHasChose());
                } else {
                    if (selectedPosition == -1) {
                        audioFile.setHasChose(true);
                        audioAdapter.notifyItemChanged(position, true);
                        selectedPosition = position;
                    } else if (position == selectedPosition) {
                        audioFile.setHasChose(!audioFile.isHasChose());
                        audioAdapter.notifyItemChanged(position, audioFile.isHasChose());
                    } else {
                        MusicInfo lastSelectedFile = audioList.get(selectedPosition);
                        lastSelectedFile.setHasChose(false);
                        audioAdapter.notifyItemChanged(selectedPosition, false);
                        audioFile.setHasChose(true);
                        audioAdapter.notifyItemChanged(position, true);
                        selectedPosition = position;
                    }
                }

                // When the row ends up chosen it goes as the third argument with null as the
                // second; when it ends up unchosen, it goes as the second with null as the third.
                if (listener != null) {
                    if(audioFile.isHasChose()) {
                        listener.onSelectionChanged(audioCategory, null, audioFile);
                    } else {
                        listener.onSelectionChanged(audioCategory, audioFile, null);
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * The list is stored for the next scan (loadAudioFiles) to apply. Once a scan has shown its
     * rows, every row is also matched by path and the adapter is refreshed.
     */
    @Override
    public void updateAudioList(List<MusicInfo> selectedAudios) {
        pendingSelectedList = selectedAudios;
        // Until a scan has finished and created the adapter, only the stored list takes effect, on
        // the next scan.
        if(hasLoaded && audioAdapter != null){
            // 如果选择列表为空或没有选择项，清除所有选中状态
            if (selectedAudios == null || selectedAudios.size() == 0) {
                // An empty or null selection clears every row and resets selectedPosition.
                for (MusicInfo audioFile : audioList) {
                    audioFile.setHasChose(false);
                }
                selectedPosition = -1;
            } else {
                // 更新单选状态
                for (int i = 0; audioList!=null && i < audioList.size(); i++) {
                    // Each row is matched by path as in the scan. selectedPosition is not reset
                    // first, so if no row matches it keeps its earlier value.
                    MusicInfo audioFile = audioList.get(i);
                    boolean isSelected = false;
                    // 跟已选择文件判断下
                    
                    for (MusicInfo existingFile : selectedAudios) {
                        if (!TextUtils.isEmpty(existingFile.getPath()) && existingFile.getPath().equals(audioFile.getPath())) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (isSelected) {
                        audioFile.setHasChose(true);
                        if (sourceType != LocalAudioActivity.AudioSourceType.FROM_MERGE_AUDIO && sourceType != LocalAudioActivity.AudioSourceType.FROM_MIX_AUDIO) {
                            selectedPosition =i;
                        }
                    } else {
                        audioFile.setHasChose(false);
                    }
                }
            }

            // All rows rebind, since any of them may have changed.
            audioAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a scan that is still running from delivering into a destroyed view.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The Boolean carried by openSuccess is ignored, so any post sets hasPermission and
        // rescans without rechecking the permissions. Observing with this fragment as owner ties
        // the subscription to its lifecycle.
        EventBus.getInstance().with("openSuccess", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                viewModel.hasPermission.set(true);
                loadAudioFiles();
            }
        });
        binding.permissionView.setOnClickListener(new View.OnClickListener(){

            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View v) {
                // A request is only made while hasPermission is false.
                if(!viewModel.hasPermission.get()){
                    requestStoragePermission();
                }
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestStoragePermission() {
        String[] permissions=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        // The request goes through the activity with code 200, so the result reaches the activity
        // rather than this fragment. This fragment rescans on its next change to visible or on an
        // openSuccess event.
        getActivity().requestPermissions(permissions, 200);
    }
}
