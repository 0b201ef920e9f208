package com.peldevik.audioclip.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldevik.audioclip.R;
import com.veltevia.audioclip.databinding.MyFeedbackActivityBinding;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.util.ToastUtil;

/**
 * Feedback form: a text box and an optional contact box. Submit hands the text on to whatever app
 * the user picks for sending text (mail, chat), then thanks the user and closes.
 */
@Route(path = "/veltevia/MyFeedbackActivity")
public class MyFeedbackActivity extends BaseActivity<MyFeedbackActivityBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my_feedback;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = binding.feedbackEdit.getText().toString().trim();
                // Empty (or blank) feedback is not sent; the screen stays open.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入反馈内容");
                    return;
                }
                String contact = binding.contactEdit.getText().toString().trim();
                String text = TextUtils.isEmpty(contact) ? content : content + "\n联系方式：" + contact;
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, "意见反馈");
                send.putExtra(Intent.EXTRA_TEXT, text);
                try {
                    startActivity(Intent.createChooser(send, "发送反馈"));
                } catch (ActivityNotFoundException e) {
                    // No app can take the text; the form still closes with the thanks below.
                }
                ToastUtil.show("感谢您的反馈");
                finish();
            }
        });
    }
}
