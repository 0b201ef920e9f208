/*
 * Each row's name is built in highlight as a SpannableString. The keywords are fixed at
 * construction and have no setter, so a changed search needs a new adapter. Clicks report the
 * holder's adapter position read at click time, and a bind with a Boolean payload touches only the
 * check icon. Row dates use the same DateFormatUtil pattern as the video list.
 */
package com.veltevia.audioclip.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.ItemLayoutLocalAudioSearchBinding;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.util.DateFormatUtil;

import java.util.List;
import java.util.Locale;

/**
 * Rows of local audio files: name (with every occurrence of the search keywords highlighted), the
 * date added, and a check icon that follows isHasChose(). A null list shows no rows; null or empty
 * keywords highlight nothing. A Boolean payload in notifyItemChanged(position, chosen) redraws only
 * the check icon.
 */
public class LocalAudioSearchAdapter extends RecyclerView.Adapter<LocalAudioSearchAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Parsed once when the class loads and shared by every row's spans.
     */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FF4081");

    private final Context context;
    private final List<MusicInfo> list;
    private final String keywords;
    private final ItemClickListener listener;

    public LocalAudioSearchAdapter(Context context, List<MusicInfo> list, String keywords, ItemClickListener listener) {
        this.context = context;
        this.list = list;
        this.keywords = keywords;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemLayoutLocalAudioSearchBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_layout_local_audio_search, parent, false, DataBindingUtil.getDefaultComponent());
        final ViewHolder holder = new ViewHolder(binding);
        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the index is still right after rows above were moved or
                // removed; NO_POSITION clicks are dropped.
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
        // Only the last payload counts; an empty list or a non-Boolean last payload gives a full
        // bind.
        if (!payloads.isEmpty() && payloads.get(payloads.size() - 1) instanceof Boolean) {
            setChosen(holder, (Boolean) payloads.get(payloads.size() - 1));
            return;
        }
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Never reached with a null list, since getItemCount then returns 0.
        MusicInfo info = list.get(position);
        holder.binding.nameText.setText(highlight(info.getName()));
        holder.binding.timeText.setText(DateFormatUtil.formatTime(info.getTime(), DateFormatUtil.timePattern));
        setChosen(holder, info.isHasChose());
    }

    /**
     * Colours every case-insensitive occurrence of the keywords in the name.
     */
    private CharSequence highlight(String name) {
        // A null name shows as empty text instead of throwing on the lower-casing below.
        if (name == null) {
            return "";
        }
        if (TextUtils.isEmpty(keywords)) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        String lowerName = name.toLowerCase(Locale.ROOT);
        String lowerKey = keywords.toLowerCase(Locale.ROOT);
        if (lowerName.length() != name.length() || lowerKey.length() != keywords.length()) {
            // Lower-casing changed the length, so indexes would not line up: match exactly instead.
            lowerName = name;
            lowerKey = keywords;
        }
        // Trace for name "Song song" and keywords "SONG": matches at 0 and 5 give spans 0–4 and
        // 5–9, then the search from 9 returns -1. Each search restarts after the match, so matches
        // never overlap: "aaa" with "aa" colours only 0–2.
        int from = lowerName.indexOf(lowerKey);
        while (from >= 0) {
            // A fresh span object per match is needed, because setting the same span object again
            // moves it instead of adding a second one.
            text.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), from, from + lowerKey.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = lowerName.indexOf(lowerKey, from + lowerKey.length());
        }
        return text;
    }

    private void setChosen(ViewHolder holder, boolean chosen) {
        holder.binding.selectIcon.setImageResource(chosen ? R.drawable.select_icon_cover : R.drawable.select_icon);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemLayoutLocalAudioSearchBinding binding;

        ViewHolder(ItemLayoutLocalAudioSearchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
