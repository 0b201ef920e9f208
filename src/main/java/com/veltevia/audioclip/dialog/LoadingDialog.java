/*
 * Thin factory over the platform ProgressDialog: create builds one for the given context, leaving
 * its message, progress style and showing to the caller.
 */
package com.veltevia.audioclip.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载进度对话框 - 展示加载进度的对话框
 */
public class LoadingDialog extends ProgressDialog {
    private Context context;

    private LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 创建加载对话框实例
     */
    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }
}
