/*
 * Dialog with two buttons that each close it and then call the matching method of an optional
 * ChoiceListener. The listener is read when a button is clicked, not when the dialog is built, so
 * it can be set through the chainable setter either before or after showing.
 */
package com.veltevia.audioclip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.veltevia.audioclip.databinding.ChoiceBinding;

/**
 * 选择对话框 - 用于在两个选项之间进行选择
 */
public class ChoiceDialog extends Dialog {
    private Context context;
    private ChoiceListener listener;

    private ChoiceDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChoiceBinding binding = ChoiceBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // 第一个选项
        binding.btnFirst.setOnClickListener(view -> {
            // Dismissing first means the dialog is already closing when the callback opens
            // anything else.
            dismiss();
            if (listener != null) {
                listener.onFirstChoice();
            }
        });

        // 第二个选项
        binding.btnSecond.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onSecondChoice();
            }
        });
    }

    /**
     * 设置选择监听器
     */
    public ChoiceDialog setListener(ChoiceListener listener) {
        // Returns this so creation, listener and show can be chained in one expression.
        this.listener = listener;
        return this;
    }

    /**
     * 创建对话框实例
     */
    public static ChoiceDialog create(Context context) {
        return new ChoiceDialog(context);
    }

    /**
     * 选择监听接口
     */
    public interface ChoiceListener {
        void onFirstChoice();

        void onSecondChoice();
    }
}
