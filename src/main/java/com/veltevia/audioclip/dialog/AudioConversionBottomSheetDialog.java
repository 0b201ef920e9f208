/*
 * A bottom sheet where the user picks one of six format strings for a MusicInfo and confirms the
 * choice. A caller gets it from newInstance and passes the item through setMusicInfo. onCreate
 * inflates the layout, makes the sheet full width with a transparent container, forces it open on
 * every show, and wires the rows to selectFormat. Confirming closes the sheet and hands format and
 * musicInfo to OnConversionListener.onConvert.
 */
package com.veltevia.audioclip.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.AudioConversionBottomSheetDialogBinding;
import com.veltevia.audioclip.model.MusicInfo;

public class AudioConversionBottomSheetDialog extends BottomSheetDialog {

    private AudioConversionBottomSheetDialogBinding binding;
    private MusicInfo musicInfo;
    /**
     * Sent as is if no row is tapped. The value lasts for the life of this instance, so showing
     * the same dialog again keeps the last pick.
     */
    private String format = "mp3";
    private Context context;
    private OnConversionListener listener;
    /**
     * Cached on the first show that finds the sheet container, then reused on later shows.
     */
    private BottomSheetBehavior<FrameLayout> behavior;

    /**
     * Private, so newInstance is the only way to create one.
     */
    private AudioConversionBottomSheetDialog(@NonNull Context context, OnConversionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public static AudioConversionBottomSheetDialog newInstance(@NonNull Context context,
                                                               OnConversionListener listener) {

        return new AudioConversionBottomSheetDialog(context, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent. setContentView then places the root inside the sheet.
        binding = AudioConversionBottomSheetDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            // Full width, with the height following the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Clears the sheet container's background so only the inflated layout's own background
            // shows.
            getWindow().findViewById(R.id.design_bottom_sheet)
                    .setBackgroundResource(android.R.color.transparent);
        }

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // Skipping the collapsed state makes a downward drag close the sheet instead of
                // leaving it half open. Expanding on each show opens it fully every time.
                if (behavior == null) {
                    FrameLayout bottomSheet = ((BottomSheetDialog) dialog)
                            .findViewById(R.id.design_bottom_sheet);
                    // If the container is not found, behavior stays null and the next show tries
                    // again.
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

        binding.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first does not affect the callback, which reads only the fields saved on
                // this instance.
                dismiss();

                // listener is called without a null check, so newInstance needs a non-null
                // listener.
                listener.onConvert(format, musicInfo);
            }
        });


        // Each row passes a fixed lowercase string, which is the value later handed to onConvert.
        binding.mp3Option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormat("mp3");
            }
        });

        binding.aacOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormat("aac");
            }
        });
        binding.m4aOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormat("m4a");
            }
        });
        binding.flacOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormat("flac");
            }
        });
        binding.wmaOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormat("wma");
            }
        });

        binding.wavOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFormat("wav");
            }
        });
    }

    /**
     * Stores newFormat and lights only the matching check. newFormat must be one of the six strings
     * compared below; any other value is stored but lights no icon.
     */
    private void selectFormat(String newFormat) {
        format = newFormat;

        // Example: selectFormat("flac") gives flacCheck select_icon_cover, and the other five get
        // select_icon.
        binding.mp3Check.setImageResource("mp3".equals(format) ? R.drawable.select_icon_cover : R.drawable.select_icon);
        binding.aacCheck.setImageResource("aac".equals(format) ? R.drawable.select_icon_cover : R.drawable.select_icon);
        binding.m4aCheck.setImageResource("m4a".equals(format) ? R.drawable.select_icon_cover : R.drawable.select_icon);
        binding.flacCheck.setImageResource("flac".equals(format) ? R.drawable.select_icon_cover : R.drawable.select_icon);
        binding.wmaCheck.setImageResource("wma".equals(format) ? R.drawable.select_icon_cover : R.drawable.select_icon);
        binding.wavCheck.setImageResource("wav".equals(format) ? R.drawable.select_icon_cover : R.drawable.select_icon);

    }

    public interface OnConversionListener {
        void onConvert(String format, @NonNull MusicInfo musicInfo);
    }
}
