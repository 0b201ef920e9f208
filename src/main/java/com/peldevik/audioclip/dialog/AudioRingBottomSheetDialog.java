/*
 * Presents a bottom sheet with three ring options and reports the chosen one. Tapping an option
 * row calls updateSelection, which resets all three icons to the plain drawable, marks the tapped
 * row with the cover drawable and stores its position in selectedIndex. The item to report comes
 * from setSelectedItem, not from the sheet. The confirm button dismisses the sheet and then passes
 * selectedIndex and that item to the listener, but only when both are non-null. Instances are
 * obtained through create, because the constructor is private.
 */
package com.peldevik.audioclip.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldevik.audioclip.R;
import com.veltevia.audioclip.databinding.AudioRingBinding;
import com.veltevia.audioclip.model.MusicInfo;

/**
 * 铃声设置底部弹窗
 */
public class AudioRingBottomSheetDialog extends BottomSheetDialog {

    /**
     * Kept so onCreate can inflate the layout with this context.
     */
    private Context context;
    private AudioRingBottomSheetDialog.OnRingSelectListener listener;
    private AudioRingBinding binding;
    /**
     * Stays 0 if the user confirms without tapping an option, so the first option is reported in
     * that case.
     */
    private int selectedIndex = 0; //记录选中项的位置,默认第一项
    /**
     * The dialog never sets this itself, so confirming while it is still null sends nothing to the
     * listener.
     */
    private MusicInfo selectedItem;

    private AudioRingBottomSheetDialog(Context context, AudioRingBottomSheetDialog.OnRingSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    //设置选中的item
    public void setSelectedItem(MusicInfo selectedItem) {
        this.selectedItem = selectedItem;
    }

    public static AudioRingBottomSheetDialog create(Context context, AudioRingBottomSheetDialog.OnRingSelectListener listener) {
        return new AudioRingBottomSheetDialog(context, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding exists only from here on, so updateSelection and every click handler depend
        // on onCreate having run first.
        binding = AudioRingBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Clearing the background of the design_bottom_sheet container leaves only the
            // inflated layout's own background visible.
            getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        }
        //关闭
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //确定
        binding.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes on confirm even when the listener is not called.
                dismiss();
                if (listener != null && selectedItem != null) {
                    listener.onRingSelected(selectedIndex, selectedItem);
                }
            }
        });

        binding.firstOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSelection(0);
            }
        });
        binding.secondOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSelection(1);
            }
        });
        binding.thirdOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSelection(2);
            }
        });
    }

    /**
     * 更新选中状态
     * @param index 选中项的位置
     */
    private void updateSelection(int index) {
        // All three icons are reset before one is marked, so at most one option looks selected. An
        // index outside 0 to 2 leaves all three plain but is still stored in selectedIndex.
        binding.firstOptionIcon.setImageResource(R.drawable.select_icon);
        binding.secondOptionIcon.setImageResource(R.drawable.select_icon);
        binding.thirdOptionIcon.setImageResource(R.drawable.select_icon);

        switch (index) {
            case 0:
                binding.firstOptionIcon.setImageResource(R.drawable.select_icon_cover);
                break;
            case 1:
                binding.secondOptionIcon.setImageResource(R.drawable.select_icon_cover);
                break;
            case 2:
                binding.thirdOptionIcon.setImageResource(R.drawable.select_icon_cover);
                break;
        }
        selectedIndex = index;
    }

    public interface OnRingSelectListener {
        /**
         * index is the position stored by updateSelection, or 0 when no option was tapped.
         */
        void onRingSelected(int index, @NonNull MusicInfo audioFile);
    }
}
