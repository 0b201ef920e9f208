/*
 * Shows a non-cancelable message dialog built from the loading-dialog layout, with optional custom
 * text. The text is held from construction and applied in onCreate. The dialog stays up until the
 * caller dismisses it.
 */
package com.veltevia.audioclip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.veltevia.audioclip.databinding.LoadingDialogBinding;

/**
 * 消息对话框 - 用于展示带自定义文本的加载或提示对话框
 */
public class MessageDialog extends Dialog {
    private String message;
    private Context context;

    public MessageDialog(Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadingDialogBinding binding = LoadingDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Neither the back key nor a tap outside closes it, so only a dismiss() call from code
        // removes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // A null or empty message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            binding.tvMessage.setText(message);
        }
    }

    public static MessageDialog create(Context context, @Nullable String message) {
        return new MessageDialog(context, message);
    }
}
