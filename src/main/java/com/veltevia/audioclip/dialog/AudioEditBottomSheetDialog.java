/*
 * A bottom sheet where the user picks one of four edit types, 0 to 3, for a MusicInfo. It is
 * created through newInstance, and the item comes from setMusicInfo. Each row calls
 * selectEditType, which stores the type and lights one check. Confirm closes the sheet and calls
 * OnEditListener.onEdit only when both the listener and the item are set. No show listener is
 * installed, so the sheet opens in whatever state BottomSheetDialog picks.
 */
package com.veltevia.audioclip.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.AudioEditBottomSheetDialogBinding;
import com.veltevia.audioclip.model.MusicInfo;

public class AudioEditBottomSheetDialog extends BottomSheetDialog {

    private AudioEditBottomSheetDialogBinding binding;

    private MusicInfo musicInfo;
    private OnEditListener listener;
    private Context context;

    /**
     * Sent as 0 if no row is tapped. The value lasts for the life of this instance.
     */
    private int editType = 0;

    /**
     * Private, so newInstance is the only way to create one.
     */
    private AudioEditBottomSheetDialog(@NonNull Context context, OnEditListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Read only at confirm, so this can be called before or after the sheet is shown.
     */
    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public static AudioEditBottomSheetDialog newInstance(@NonNull Context context,
                                                         OnEditListener listener) {

        return new AudioEditBottomSheetDialog(context, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and placed in the sheet by setContentView.
        binding = AudioEditBottomSheetDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Clears the sheet container's background so the layout's own background shows.
            getWindow().findViewById(R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent);
        }

        binding.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing happens first, so with a null listener or item the sheet still closes,
                // just with no callback.
                dismiss();

                if(listener!=null&&musicInfo!=null){

                    listener.onEdit(editType,musicInfo);
                }
            }
        });
        // Rows map in order to types 0, 1, 2 and 3.
        binding.firstTypeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEditType(0);
            }
        });
        binding.secondTypeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEditType(1);
            }
        });
        binding.thirdTypeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEditType(2);
            }
        });
        binding.fourthTypeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEditType(3);
            }
        });
    }

    private void selectEditType(int type) {

        // All four checks are reset first so exactly one ends up lit for types 0 to 3.
        binding.firstTypeCheck.setImageResource(R.drawable.select_icon);
        binding.secondTypeCheck.setImageResource(R.drawable.select_icon);
        binding.thirdTypeCheck.setImageResource(R.drawable.select_icon);
        binding.fourthTypeCheck.setImageResource(R.drawable.select_icon);

        // A type outside 0 to 3 leaves all four plain but is still stored.
        switch (type) {
            case 0:
                binding.firstTypeCheck.setImageResource(R.drawable.select_icon_cover);
                break;
            case 1:
                binding.secondTypeCheck.setImageResource(R.drawable.select_icon_cover);
                break;
            case 2:
                binding.thirdTypeCheck.setImageResource(R.drawable.select_icon_cover);
                break;
            case 3:
                binding.fourthTypeCheck.setImageResource(R.drawable.select_icon_cover);
                break;
        }

        // Example: selectEditType(2) lights thirdTypeCheck, and a later confirm sends 2.
        editType = type;
    }

    public interface OnEditListener {

        void onEdit(int type,@NonNull MusicInfo musicInfo);
    }
}
