/*
 * Bottom sheet that lets the user pick one of three ring options for a track and hand back the
 * choice. The caller creates it with a listener, sets the MusicInfo, then shows it. The three
 * option rows update selectedIndex and the check icons through updateSelection, and the done
 * button reports selectedIndex together with the track.
 */
package com.veltevia.audioclip.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.AudioRingBinding;
import com.veltevia.audioclip.model.MusicInfo;

/**
 * 铃声音频项选择底部 Sheet 对话框
 */
public class AudioRingBottomSheetDialog extends BottomSheetDialog {
    /**
     * Index of the chosen option, from 0 to 2, passed to the listener as ringType; it stays 0 if
     * the user confirms without tapping any option.
     */
    private int selectedIndex = 0;
    private MusicInfo musicInfo;
    private AudioRingBinding binding;
    private Context context;
    private OnRingSelectedListener listener;

    private AudioRingBottomSheetDialog(Context context, OnRingSelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public static AudioRingBottomSheetDialog create(Context context, OnRingSelectedListener listener) {
        return new AudioRingBottomSheetDialog(context, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AudioRingBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        // 设置对话框宽度和背景
        if (getWindow() != null) {
            // Stretches the sheet window to full width while its height follows the content.
            getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
            );
            // design_bottom_sheet is the support library's container view inside the sheet;
            // clearing its background leaves only the inflated layout's look.
            getWindow().findViewById(R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent);
        }

        // 关闭按钮
        binding.btnClose.setOnClickListener(view -> dismiss());

        // 完成按钮
        binding.btnConfirm.setOnClickListener(view -> {
            dismiss();
            // Without a MusicInfo set, confirming just closes the sheet and reports nothing.
            if (listener != null && musicInfo != null) {
                listener.onRingSelected(selectedIndex, musicInfo);
            }
        });

        // 铃声选项点击
        binding.optionFirst.setOnClickListener(view -> updateSelection(0));
        binding.optionSecond.setOnClickListener(view -> updateSelection(1));
        binding.optionThird.setOnClickListener(view -> updateSelection(2));
    }

    /**
     * 更新选中状态
     */
    private void updateSelection(int index) {
        // 重置所有选项
        binding.checkFirst.setImageResource(R.drawable.select_icon);
        binding.checkSecond.setImageResource(R.drawable.select_icon);
        binding.checkThird.setImageResource(R.drawable.select_icon);

        // 设置当前选中
        switch (index) {
            case 0:
                binding.checkFirst.setImageResource(R.drawable.select_icon_cover);
                break;
            case 1:
                binding.checkSecond.setImageResource(R.drawable.select_icon_cover);
                break;
            case 2:
                binding.checkThird.setImageResource(R.drawable.select_icon_cover);
                break;
        }
        // Only 0 to 2 are passed in. All three icons were reset above, so exactly one shows the
        // covered state: tapping the second row after the first leaves checkSecond covered,
        // checkFirst plain, and stores 1.
        selectedIndex = index;
    }

    /**
     * 铃声选择回调接口
     */
    public interface OnRingSelectedListener {
        void onRingSelected(int ringType, @NonNull MusicInfo musicInfo);
    }
}
