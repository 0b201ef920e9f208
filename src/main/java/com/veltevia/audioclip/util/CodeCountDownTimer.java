package com.veltevia.audioclip.util;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Count-down on the "send code" text: while running the view is disabled and shows the seconds
 * left ("59s"); at the end it is enabled again with its original text
 * ("获取验证码" if it had none).
 */
public class CodeCountDownTimer extends CountDownTimer {

    private final TextView view;
    private final CharSequence originalText;

    public CodeCountDownTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.originalText = TextUtils.isEmpty(view.getText()) ? "获取验证码" : view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        view.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText(originalText);
    }
}
