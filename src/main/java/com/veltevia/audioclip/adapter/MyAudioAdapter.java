/*
 * Shows a list of MusicInfo entries as rows and turns taps into position-based callbacks on an
 * OnItemActionListener. onCreateViewHolder wires the row, edit and more clicks once per holder,
 * and onBindViewHolder fills the badge, name and time for the current position. Each click looks
 * up the holder's adapter position at that moment, so callbacks get an index into the same list
 * the adapter reads.
 */
package com.veltevia.audioclip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.util.DateFormatUtil;
import com.veltevia.audioclip.util.FileUtil2;

import java.util.List;

/**
 * Rows of the files the tools produced: a badge telling video from audio, name, date, an edit
 * button and a more button. Tapping the row itself plays the file. A null list shows no rows.
 */
public class MyAudioAdapter extends RecyclerView.Adapter<MyAudioAdapter.ViewHolder> {

    /**
     * The play action answers to two names: the adapter calls onPlayClick, which by default hands
     * over to onAuditionClick. A listener overrides either one; overriding neither plays nothing.
     */
    public interface OnItemActionListener {
        /**
         * Both abstract callbacks get the adapter position current when the tap happened, an index
         * into the list given to the constructor.
         */
        void onEditClick(int position);

        void onMoreClick(int position);

        default void onAuditionClick(int position) {
        }

        default void onPlayClick(int position) {
            onAuditionClick(position);
        }
    }

    /**
     * Both colours are parsed once; video rows get the first and audio rows the second.
     */
    private static final int VIDEO_BADGE_COLOR = Color.parseColor("#FF9800");
    private static final int AUDIO_BADGE_COLOR = Color.parseColor("#4CAF50");

    private final Context context;
    /**
     * Kept as given, not copied, and may be null; getItemCount then reports zero, so
     * onBindViewHolder never reads it.
     */
    private final List<MusicInfo> list;
    /**
     * May be null, in which case every click is ignored.
     */
    private final OnItemActionListener listener;

    public MyAudioAdapter(Context context, List<MusicInfo> list, OnItemActionListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_audio, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Listeners are set here, once per holder, and not in onBindViewHolder, so recycled rows
        // are not rewired; the position is read at click time instead of being captured, which
        // keeps it right after rows move.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION comes back while the holder has no current adapter position, such as
                // during a pending removal; passing it on would index outside the list.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onPlayClick(position);
                }
            }
        });
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onEditClick(position);
                }
            }
        });
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onMoreClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MusicInfo info = list.get(position);
        // The badge depends only on the path; any file not recognised as video is labelled and
        // coloured as audio.
        boolean video = FileUtil2.isVideoFile(info.getPath());
        holder.typeBadge.setText(video ? "视频" : "音频");
        holder.typeBadge.setBackgroundColor(video ? VIDEO_BADGE_COLOR : AUDIO_BADGE_COLOR);
        holder.nameText.setText(info.getName());
        holder.timeText.setText(DateFormatUtil.formatTime(info.getTime(), DateFormatUtil.timePattern));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView typeBadge;
        final TextView nameText;
        final TextView timeText;
        final View editButton;
        final View moreButton;

        ViewHolder(View itemView) {
            super(itemView);
            typeBadge = itemView.findViewById(R.id.tv_my_audio_type);
            nameText = itemView.findViewById(R.id.tv_my_audio_name);
            timeText = itemView.findViewById(R.id.tv_my_audio_time);
            editButton = itemView.findViewById(R.id.tv_my_audio_edit);
            moreButton = itemView.findViewById(R.id.tv_my_audio_more);
        }
    }
}
