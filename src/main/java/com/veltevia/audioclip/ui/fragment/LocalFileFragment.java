/*
 * Builds a picker tab from its arguments. A factory stores the page layout, the row layout and the
 * folder in a Bundle, and the later callbacks read them back, so both tabs share this one class.
 * Showing the tab, or a storage grant, starts a background folder scan whose result replaces
 * audioList on the main thread. markSelected then flags rows against selectedAudios and refreshes
 * RowAdapter. A row click only reports to the listener set in configure; the row's look changes
 * once the host passes a new pick list back.
 */
package com.veltevia.audioclip.ui.fragment;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldevik.audioclip.ui.fragment.LocalCommonFragment;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.common.StoragePaths;
import com.veltevia.audioclip.databinding.ItemLayoutLocalFileBinding;
import com.veltevia.audioclip.databinding.ItemLayoutLocalQqMusicBinding;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity;
import com.veltevia.audioclip.util.AudioFileUtil;
import com.veltevia.audioclip.util.DateFormatUtil;
import com.veltevia.audioclip.viewmodel.LocalFileViewModel;
import com.xinqidian.adcommon.bus.LiveDataBus;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab of the local audio picker listing a music app's download folder: QQ Music
 * (StoragePaths.qqMusicDir, fragment_qq_music, rows item_layout_local_qq_music) or NetEase Cloud
 * Music (StoragePaths.neteaseMusicDir, fragment_local_file, rows item_layout_local_file). A row
 * click is reported to the picker, which keeps the picks and hands them back through
 * updateAudioList; rows are marked from that list.
 */
public class LocalFileFragment extends LocalCommonFragment<ViewDataBinding, LocalFileViewModel> {

    private static final String KEY_LAYOUT = "layout";
    private static final String KEY_ROW_LAYOUT = "rowLayout";
    private static final String KEY_FOLDER = "folder";

    /**
     * Kept as one instance and refilled in place, because RowAdapter reads it directly for its
     * count and its rows.
     */
    private final List<MusicInfo> audioList = new ArrayList<>();
    /**
     * Held by reference to the host's list, not copied; updateAudioList maps null to an empty
     * list, so the loops in markSelected never meet null.
     */
    private List<MusicInfo> selectedAudios = new ArrayList<>();
    private RowAdapter adapter;
    private Disposable loadDisposable;

    public static LocalFileFragment newQqMusicTab() {
        return create(R.layout.fragment_qq_music, R.layout.item_layout_local_qq_music, StoragePaths.qqMusicDir);
    }

    public static LocalFileFragment newNeteaseMusicTab() {
        return create(R.layout.fragment_local_file, R.layout.item_layout_local_file, StoragePaths.neteaseMusicDir);
    }

    /**
     * The values go into fragment arguments rather than fields so they survive when the framework
     * recreates the fragment.
     */
    private static LocalFileFragment create(int layout, int rowLayout, String folder) {
        Bundle args = new Bundle();
        args.putInt(KEY_LAYOUT, layout);
        args.putInt(KEY_ROW_LAYOUT, rowLayout);
        args.putString(KEY_FOLDER, folder);
        LocalFileFragment fragment = new LocalFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires creation through newQqMusicTab or newNeteaseMusicTab; otherwise there are no
        // arguments to read.
        return getArguments().getInt(KEY_LAYOUT);
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void configure(LocalAudioActivity.AudioSourceType type, LocalAudioActivity.AudioCategory category, LocalAudioActivity.SelectionListener listener) {
        this.sourceType = type;
        this.audioCategory = category;
        this.listener = listener;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The adapter exists only from here on. A scan that finishes earlier still fills the list,
        // and markSelected simply skips the refresh.
        adapter = new RowAdapter(getArguments().getInt(KEY_ROW_LAYOUT));
        RecyclerView recyclerView = binding.getRoot().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Storage access granted through the picker: list the folder again.
        LiveDataBus.get().with("openSuccess", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean granted) {
                loadAudioFiles();
            }
        });
    }

    /** Lists the folder each time the tab is shown, so new downloads appear. */
    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        super.onFragmentVisibleChange(isVisibleToUser);
        if (isVisibleToUser) {
            loadAudioFiles();
        }
    }

    private void loadAudioFiles() {
        // Visibility changes and storage grants can start scans back to back. Disposing the
        // pending one keeps a slower, older result from overwriting a newer list.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        final String folder = getArguments().getString(KEY_FOLDER);
        loadDisposable = Single.create(new SingleOnSubscribe<List<MusicInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<MusicInfo>> emitter) {
                // scanFolder returns an empty list for a missing or unreadable folder, so such a
                // tab just shows no rows.
                emitter.onSuccess(AudioFileUtil.scanFolder(folder));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MusicInfo>>() {
                    @Override
                    public void accept(List<MusicInfo> list) {
                        // Runs on the main thread, the same thread the adapter reads audioList on,
                        // so the list is never changed during a bind.
                        audioList.clear();
                        audioList.addAll(list);
                        isLoaded = true;
                        // The scan builds fresh MusicInfo objects, so the current picks are
                        // applied again by path.
                        markSelected();
                    }
                });
    }

    @Override
    public void updateAudioList(List<MusicInfo> selectedAudios) {
        this.selectedAudios = selectedAudios == null ? new ArrayList<MusicInfo>() : selectedAudios;
        markSelected();
    }

    /** Marks the rows whose path is among the picks. */
    private void markSelected() {
        for (MusicInfo info : audioList) {
            boolean chosen = false;
            for (MusicInfo selected : selectedAudios) {
                // Rows match by path rather than by object, because each scan creates new objects.
                // With the pick /q/a.mp3 and rows /q/a.mp3 and /q/b.mp3, only the first row is
                // marked. A pick with an empty path marks nothing.
                if (!TextUtils.isEmpty(selected.getPath()) && selected.getPath().equals(info.getPath())) {
                    chosen = true;
                    break;
                }
            }
            // Unmatched rows are set back to false, so a pick the host dropped loses its mark.
            info.setHasChose(chosen);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void onRowClick(int position) {
        // getAdapterPosition gives -1 for a row that is being removed, and a stale index can pass
        // the end after a rescan; both are ignored, as is a click before configure.
        if (position < 0 || position >= audioList.size() || listener == null) {
            return;
        }
        MusicInfo info = audioList.get(position);
        // An already marked row goes in the second argument and an unmarked one in the third, with
        // the other argument null. The mark itself waits for updateAudioList.
        if (info.isHasChose()) {
            listener.onSelectionChanged(audioCategory, info, null);
        } else {
            listener.onSelectionChanged(audioCategory, null, info);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a scan still running from delivering into a destroyed fragment.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        private final int rowLayout;

        RowAdapter(int rowLayout) {
            this.rowLayout = rowLayout;
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // DataBindingUtil returns the generated binding class for rowLayout, and
            // onBindViewHolder later tells the two tab styles apart by that class.
            ViewDataBinding row = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), rowLayout, parent, false);
            final RowHolder holder = new RowHolder(row);
            row.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it stays correct after the list changes.
                    onRowClick(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            MusicInfo info = audioList.get(position);
            // For rows from scanFolder, getTime holds the file's last-modified milliseconds as
            // text.
            String time = DateFormatUtil.formatTime(info.getTime(), DateFormatUtil.timePattern);
            // Any binding other than the NetEase row is cast to the QQ Music binding, so rowLayout
            // must be one of the two row layouts the factories pass.
            if (holder.row instanceof ItemLayoutLocalFileBinding) {
                ItemLayoutLocalFileBinding row = (ItemLayoutLocalFileBinding) holder.row;
                row.nameText.setText(info.getName());
                row.timeText.setText(time);
                row.selectIcon.setImageResource(info.isHasChose() ? R.drawable.select_icon_cover : R.drawable.select_icon);
            } else {
                // The QQ Music row has no check icon: a chosen row is tinted.
                ItemLayoutLocalQqMusicBinding row = (ItemLayoutLocalQqMusicBinding) holder.row;
                row.nameText.setText(info.getName());
                row.timeText.setText(time);
                row.rootLayout.setBackgroundColor(info.isHasChose() ? Color.parseColor("#E8F0FE") : Color.TRANSPARENT);
            }
        }

        @Override
        public int getItemCount() {
            return audioList.size();
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding row;

        RowHolder(ViewDataBinding row) {
            super(row.getRoot());
            this.row = row;
        }
    }
}
