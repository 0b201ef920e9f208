/*
 * Fills both wheels from the same label list, wires the cancel and confirm buttons, and makes the
 * inflated layout the sheet's content, all in the constructor. The caller then sets a listener and
 * calls show(). On confirm, each wheel's position is looked up in values, and the listener is read
 * at click time.
 */
package com.veltevia.audioclip.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.ChoseDataDialogBinding;

import java.util.List;

/**
 * Bottom sheet with two wheels over the same labels. Confirm hands back the value behind each
 * wheel's centred label together with its index; cancel only closes.
 */
public class TimePickerPopup {

    public interface OnTimeSelectListener {
        void onTimeSelected(String first, int firstIndex, String second, int secondIndex);
    }

    private final BottomSheetDialog dialog;
    private final ChoseDataDialogBinding binding;
    /**
     * Indexed by wheel position, which runs from 0 to labels.size() - 1.
     */
    private final List<String> values;
    private OnTimeSelectListener listener;

    /**
     * @param values what each position stands for, reported on confirm
     * @param labels what each position shows; same length as values
     */
    public TimePickerPopup(Context context, List<String> values, List<String> labels) {
        this.values = values;
        dialog = new BottomSheetDialog(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.chose_data_dialog, null, false,
                DataBindingUtil.getDefaultComponent());
        // setData puts each wheel back on position 0, so both open on the first label.
        binding.wheelPicker.setData(labels);
        binding.wheelPickerTwo.setData(labels);
        binding.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing comes first, so the sheet closes even when nothing is reported.
                dialog.dismiss();
                int first = binding.wheelPicker.getCurrentItemPosition();
                int second = binding.wheelPickerTwo.getCurrentItemPosition();
                // A position past the end of values reports nothing: with 5 labels and 3 values, a
                // wheel at 4 fails 4 < 3.
                if (listener != null && first < TimePickerPopup.this.values.size()
                        && second < TimePickerPopup.this.values.size()) {
                    listener.onTimeSelected(TimePickerPopup.this.values.get(first), first,
                            TimePickerPopup.this.values.get(second), second);
                }
            }
        });
        dialog.setContentView(binding.getRoot());
    }

    /**
     * Returns this, so setting the listener and show() can be chained.
     */
    public TimePickerPopup setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
