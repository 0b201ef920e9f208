// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): its feedback screen.
package com.xinqidian.adcommon.ui.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.xinqidian.adcommon.R;
import com.xinqidian.adcommon.databinding.ActivityFeedbackBinding;
import com.xinqidian.adcommon.util.SessionUtil;
import com.xinqidian.adcommon.util.ToastUtil;

/** A text field and a submit button: an empty text is refused, a filled one is thanked for and the screen closes. */
public class FeedBackActivity extends Activity {
    private ActivityFeedbackBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionUtil.init(getApplicationContext());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.feedbackEdit.getText().toString().trim().isEmpty()) {
                    ToastUtil.show("请输入反馈内容");
                    return;
                }
                ToastUtil.show("感谢您的反馈");
                finish();
            }
        });
    }
}
