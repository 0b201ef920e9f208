/*
 * Tells the user their free uses are exhausted, offering to upgrade, close or take another action.
 * One factory uses a fixed default text, and the other takes the caller's text. onCreate shows
 * that text and wires the buttons to an optional listener set by the chainable setListener. The
 * close button only dismisses and calls neither listener method.
 */
package com.veltevia.audioclip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.veltevia.audioclip.databinding.MemberSubscriptionDialogBinding;

/**
 * VIP限制提示弹窗
 * 用于在免费次数用完时提示用户升级到 VIP
 */
public class VipLimitDialog extends Dialog {
    private String message;
    private Context context;
    private VipLimitListener listener;

    private VipLimitDialog(Context context) {
        super(context);
        this.context = context;
        this.message = "免费使用次数已用完，您可以升级为VIP喔！";
    }

    /**
     * Unlike the no-argument constructor, this one takes the text as given, with no fallback to
     * the default.
     */
    private VipLimitDialog(Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MemberSubscriptionDialogBinding binding = MemberSubscriptionDialogBinding.inflate(LayoutInflater.from(context), null, false);
        setContentView(binding.getRoot());

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        binding.tvMessage.setText(message);

        // 升级按钮：触发回调
        binding.btnUpgrade.setOnClickListener(view -> {
            // Upgrade and the other action both dismiss before calling back, so the listener runs
            // with the dialog already closing.
            dismiss();
            if (listener != null) {
                listener.onUpgrade();
            }
        });

        // 关闭按钮
        binding.btnClose.setOnClickListener(view -> dismiss());

        // 另一操作按钮：触发 onLater 回调
        binding.btnLater.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onLater();
            }
        });
    }

    /**
     * 设置监听器
     */
    public VipLimitDialog setListener(VipLimitListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 创建VIP限制弹窗（默认文案）
     */
    public static VipLimitDialog create(Context context) {
        return new VipLimitDialog(context);
    }

    /**
     * 创建VIP限制弹窗（自定义文案）
     */
    public static VipLimitDialog createWithMessage(Context context, String message) {
        return new VipLimitDialog(context, message);
    }

    /**
     * VIP限制弹窗回调接口
     */
    public interface VipLimitListener {
        /**
         * 用户点击升级按钮
         */
        void onUpgrade();

        /**
         * 用户点击另一操作按钮
         */
        void onLater();
    }

    /**
     * 默认空实现，方便只关心某一个回调的场景
     */
    public static class DefaultVipLimitListener implements VipLimitListener {
        /**
         * Empty bodies let a caller subclass DefaultVipLimitListener and override only onUpgrade
         * or only onLater.
         */
        @Override
        public void onUpgrade() {
        }

        @Override
        public void onLater() {
        }
    }
}
