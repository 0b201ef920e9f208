/*
 * Shows the tools page, FeatureFragment, alone in the frame container of activity_home. All three
 * ad hooks return false and the two reward callbacks do nothing. The view model type is
 * HomeViewModel, and initVariableId gives 4 as its binding variable id.
 */
package com.peldevik.audioclip;

import android.os.Bundle;

import com.peldevik.audioclip.ui.fragment.FeatureFragment;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.HomeActivityBinding;
import com.veltevia.audioclip.viewmodel.HomeViewModel;
import com.xinqidian.adcommon.base.BaseActivity;

/**
 * The tools page on a screen of its own.
 */
public class HomeActivity extends BaseActivity<HomeActivityBinding, HomeViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_home;
    }

    @Override
    public int initVariableId() {
        return 4;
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
    public void initData() {
        super.initData();
        // Uses replace, so a fragment already in frame_container is removed first and only one
        // tools page shows.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new FeatureFragment())
                .commit();
    }
}
