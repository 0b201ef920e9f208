/*
 * A bottom sheet of six actions for one MusicInfo. It shows the item's name and hides the third
 * action when FileUtil2.isRestrictedPath reports the item's path. setMusicInfo can come before or
 * after onCreate. Before, it only stores the item and onCreate applies it. After, it updates the
 * views at once, so one sheet can be reused for another item. A tap closes the sheet and reports
 * index 0 to 5 through OnMoreListener.onOption when both the item and the listener are set.
 */
package com.veltevia.audioclip.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.AudioMoreBottomSheetDialogBinding;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.util.FileUtil2;

public class AudioMoreBottomSheetDialog extends BottomSheetDialog {

    private AudioMoreBottomSheetDialogBinding binding;

    private MusicInfo musicInfo;
    private OnMoreListener listener;
    private Context context;
    private BottomSheetBehavior<FrameLayout> behavior;

    private AudioMoreBottomSheetDialog(@NonNull Context context, OnMoreListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Once onCreate has run, musicInfo must be non-null, because its path and name are read below
     * without a check.
     */
    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;

        // binding is null until onCreate, so before the first show the item is only stored.
        if(binding!=null){

            // Visibility is set both ways because the views keep their state between items. For
            // example, a restricted item hides the row, and a later unrestricted one brings it
            // back.
            if(FileUtil2.isRestrictedPath(musicInfo.getPath())){
                binding.thirdOption.setVisibility(View.GONE);
            }else {

                binding.thirdOption.setVisibility(View.VISIBLE);
            }

            // Unlike onCreate, this sets even an empty name, which clears the previous item's
            // text.
            binding.nameText.setText(musicInfo.getName());
        }
    }

    public static AudioMoreBottomSheetDialog newInstance(@NonNull Context context,
                                                         OnMoreListener listener) {

        return new AudioMoreBottomSheetDialog(context, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and placed in the sheet by setContentView.
        binding = AudioMoreBottomSheetDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().findViewById(R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent);
        }

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // The first show that finds the container caches its behavior. Every show then
                // skips the collapsed state and opens fully.
                if (behavior == null) {
                    FrameLayout bottomSheet = ((BottomSheetDialog)dialog)
                            .findViewById(R.id.design_bottom_sheet);
                    if (bottomSheet != null) {
                        behavior = BottomSheetBehavior.from(bottomSheet);
                        behavior.setSkipCollapsed(true);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                } else {
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        });

        // Runs on a fresh inflation, so thirdOption only ever needs hiding here. An item with an
        // empty name shows no name, but its path is checked all the same.
        if (musicInfo != null && !TextUtils.isEmpty(musicInfo.getName())) {
            binding.nameText.setText(musicInfo.getName());
        }
        if (musicInfo != null && FileUtil2.isRestrictedPath(musicInfo.getPath())) {
            binding.thirdOption.setVisibility(View.GONE);
        }

        // Rows map in order to indexes 0 to 5. A hidden third row cannot send 2.
        binding.firstOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionSelected(0);
            }
        });
        binding.secondOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionSelected(1);
            }
        });
        binding.thirdOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionSelected(2);
            }
        });
        binding.fourthOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionSelected(3);
            }
        });
        binding.fifthOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionSelected(4);
            }
        });

        binding.sixthOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionSelected(5);
            }
        });
    }

    private void onOptionSelected(int option) {
        // Closing comes first, so a null item or listener still closes the sheet, just with no
        // callback.
        dismiss();

        if (musicInfo != null && listener != null) {
            listener.onOption(option, musicInfo);
        }
    }

    public interface OnMoreListener {

        void onOption(int option, @NonNull MusicInfo musicInfo);

    }
}
