/*
 * Each row is bound in full in onBindViewHolder, or only its check icon is redrawn when the last
 * payload is a Boolean. Clicks report the row's current adapter position, read at click time, so
 * rows moved or removed after binding still give the right index. Thumbnails are decoded on one
 * shared background thread and posted back through mainHandler. The path stored as the ImageView's
 * tag decides whether a late bitmap still belongs to that row.
 */
package com.veltevia.audioclip.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.ItemLayoutLocalAudioBinding;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.util.DateFormatUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Rows of the video list: thumbnail, name, date added and file size, and a check icon that follows
 * isHasChose(). Shows the very list object it is given, so the caller may filter that list and call
 * notifyDataSetChanged. A Boolean payload in notifyItemChanged(position, chosen) redraws only the
 * check icon.
 */
public class AllVideoAdapter extends RecyclerView.Adapter<AllVideoAdapter.ViewHolder> {

    /**
     * The position is the adapter position at the moment of the click, never
     * RecyclerView.NO_POSITION.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Thumbnails are decoded off the main thread, one at a time.
     */
    private static final ExecutorService THUMBNAIL_EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final List<MusicInfo> list;
    private final OnItemClickListener listener;
    /**
     * Bitmaps decoded on the executor thread are posted through this handler, because views may
     * only be changed on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AllVideoAdapter(Context context, List<MusicInfo> list, OnItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemLayoutLocalAudioBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_layout_local_audio, parent, false, DataBindingUtil.getDefaultComponent());
        // Final so the click listener below can read this holder's position when the click
        // happens, not when the row was created.
        final ViewHolder holder = new ViewHolder(binding);
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION is returned while the row is being removed or the data changed
                // before the next layout; such clicks are dropped.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the last payload counts: notifyItemChanged(3, true) then notifyItemChanged(3,
        // false) before the next layout gives [true, false], so the icon shows unchosen. An empty
        // list or a non-Boolean last payload falls through to a full bind.
        if (!payloads.isEmpty() && payloads.get(payloads.size() - 1) instanceof Boolean) {
            setChosen(holder, (Boolean) payloads.get(payloads.size() - 1));
            return;
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Safe to index because getItemCount returns 0 for a null list, so this is never called
        // then.
        MusicInfo info = list.get(position);
        holder.binding.nameText.setText(info.getName());
        String date = DateFormatUtil.formatTime(info.getTime(), DateFormatUtil.timePattern);
        File file = info.getPath() == null ? null : new File(info.getPath());
        // The size is shown only when the path names an existing regular file; a null path, a
        // missing file or a folder gives "", and the line then shows just the date.
        String size = file != null && file.isFile() ? Formatter.formatFileSize(context, file.length()) : "";
        // Two spaces separate date and size, for example the formatted date followed by
        // Formatter's locale-dependent text for the file length.
        holder.binding.timeText.setText(TextUtils.isEmpty(size) ? date : date + "  " + size);
        setChosen(holder, info.isHasChose());
        // Runs last and on every full bind, so a reused row always restarts its thumbnail load for
        // the new path.
        loadThumbnail(holder.binding.coverImage, info.getPath());
    }

    private void setChosen(ViewHolder holder, boolean chosen) {
        holder.binding.selectIcon.setImageResource(chosen ? R.drawable.select_icon_cover : R.drawable.select_icon);
    }

    private void loadThumbnail(final ImageView imageView, final String path) {
        // Clears the previous video's picture at once, so a reused row never shows a stale
        // thumbnail while the new one decodes.
        imageView.setImageDrawable(null);
        // The tag is updated even for an empty path, so any decode still pending for the row's old
        // path fails its check and is dropped.
        imageView.setTag(R.id.iv_item_cover, path);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The executor is static and single-threaded, so decodes from every adapter instance queue
        // and run one by one in order.
        THUMBNAIL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // createVideoThumbnail gives null when the file can't be decoded; the row then
                // keeps its cleared, empty image.
                final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                if (bitmap == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The row may have been reused for another video meanwhile.
                        if (path.equals(imageView.getTag(R.id.iv_item_cover))) {
                            // Compares by the path string, so the same video bound again to the
                            // same view still accepts the result.
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept so binding reaches the row's views directly instead of looking them up each time.
         */
        final ItemLayoutLocalAudioBinding binding;

        ViewHolder(ItemLayoutLocalAudioBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
