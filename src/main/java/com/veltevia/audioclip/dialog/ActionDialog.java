/*
 * Shows a yes/no confirmation dialog. A factory builds it, and the chainable setListener attaches
 * an optional callback. onCreate inflates the layout and wires the two buttons: cancel only
 * dismisses, while confirm dismisses and then calls onConfirm if a listener was set.
 */
package com.veltevia.audioclip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.veltevia.audioclip.databinding.ActionBinding;

/**
 * 操作确认对话框 - 用于展示操作确认提示的对话框
 */
public class ActionDialog extends Dialog {
    private Context context;
    private ActionListener listener;

    private ActionDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with the context kept from construction and no parent, so the binding's root
        // becomes the whole content view.
        ActionBinding binding = ActionBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // 取消按钮
        binding.btnCancel.setOnClickListener(view -> dismiss());

        // 确认按钮 - 执行确认操作
        binding.btnConfirm.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
    }

    /**
     * 设置操作监听器
     */
    public ActionDialog setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 创建对话框实例
     */
    public static ActionDialog create(Context context) {
        return new ActionDialog(context);
    }

    /**
     * 操作确认监听接口
     */
    public interface ActionListener {
        void onConfirm();
    }
}
