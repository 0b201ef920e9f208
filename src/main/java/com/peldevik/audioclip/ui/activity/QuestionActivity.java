/*
 * Reads the entry in initParam and shows it in initData, so the entry must already be read when
 * initData fills the views; with no entry the title and answer views keep whatever the layout
 * gives them.
 */
package com.peldevik.audioclip.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.peldevik.audioclip.R;
import com.peldevik.audioclip.bean.KefuInfo;
import com.peldevik.audioclip.databinding.ActivityQuestionDetailBinding;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.base.BaseViewModel;

/**
 * Describe:常见问题详情. Shows one entry of the customer-service centre, passed by
 * KefuCenterActivity under the "kefu" key: the question as the title and its answer below.
 */
public class QuestionActivity extends BaseActivity<ActivityQuestionDetailBinding, BaseViewModel> {

    /**
     * Read from the extras in initParam; null when the caller passed none.
     */
    private KefuInfo kefuInfo;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_question_detail;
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
    public void initParam() {
        super.initParam();
        if (getIntent() != null) {
            // getSerializableExtra gives null when the caller set no "kefu" extra, and the cast
            // lets null through; an extra of another Serializable type would throw
            // ClassCastException here.
            kefuInfo = (KefuInfo) getIntent().getSerializableExtra("kefu");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Guards the case where initParam found no entry, so a screen opened without extras shows
        // an empty page instead of crashing.
        if (kefuInfo != null) {
            binding.titleText.setText(kefuInfo.getTitle());
            binding.contentText.setText(kefuInfo.getContent());
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The back view only closes this screen; nothing is returned to the caller.
        binding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
