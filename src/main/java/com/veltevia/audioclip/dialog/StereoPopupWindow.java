/*
 * Full-screen popup of stereo tools shown from the bottom of the window. The static show method
 * builds it, and construction inflates the layout and wires each button. Every action button first
 * dismisses the popup and then routes to another screen through RouteNavigator, while cancel and
 * the mask only dismiss it.
 */
package com.veltevia.audioclip.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.StereoPopupBinding;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity;
import com.veltevia.audioclip.util.RouteNavigator;

/**
 * 立体声功能弹窗 - 底部弹出窗口，提供立体声处理功能选项
 */
public class StereoPopupWindow extends PopupWindow {

    private StereoPopupWindow(Context context) {
        super(context);
        setupContent(context);
    }

    private void setupContent(Context context) {
        StereoPopupBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.layout_stereo_popup_window, null, false
        );
        setContentView(binding.getRoot());
        // Matching the parent in both directions lets the layout's mask view cover the screen, so
        // a tap outside the panel lands on viewMask and closes the popup.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        // Focusable lets the popup take key events, so the back key dismisses it.
        setFocusable(true);

        // 立体声分离 - 跳转本地音频选择
        binding.btnStereoSeparate.setOnClickListener(v -> {
            dismiss();
            // Opens the local audio route, passing the AudioSourceType enum under the key
            // fromPath; the FROM_DANCHU button below uses the same route and key with a different
            // value.
            RouteNavigator.navigateWithObject("/veltevia/LocalAudioActivity", "fromPath",
                    LocalAudioActivity.AudioSourceType.FROM_STEREO_SEPARATE);
        });

        // 立体声合成
        binding.btnStereoSynthesis.setOnClickListener(v -> {
            dismiss();
            RouteNavigator.navigate("/veltevia/StereoSynthesisActivity");
        });

        // 跳转本地音频选择，来源为 FROM_DANCHU
        binding.btnDanchu.setOnClickListener(v -> {
            dismiss();
            RouteNavigator.navigateWithObject("/veltevia/LocalAudioActivity", "fromPath",
                    LocalAudioActivity.AudioSourceType.FROM_DANCHU);
        });

        // 关闭弹窗
        binding.btnCancel.setOnClickListener(v -> dismiss());

        binding.viewMask.setOnClickListener(v -> dismiss());
    }

    /**
     * 显示立体声功能弹窗 - 从底部弹出
     */
    public static void show(Context context, View anchorView) {
        StereoPopupWindow popupWindow = new StereoPopupWindow(context);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }
}
