/*
 * Shows a fragment whose tts view opens StereoPopupWindow anchored to that view, and turns on
 * status-bar immersion through the ImmersionBar library. Each lifecycle and visibility override
 * first calls super and then hands the same event to a SimpleImmersionProxy built with this
 * fragment as its owner. The proxy reads immersionBarEnabled and initImmersionBar from this
 * fragment.
 */
package com.peldevik.audioclip.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.peldevik.audioclip.R;
import com.veltevia.audioclip.databinding.FragmentNewFeatureBinding;
import com.veltevia.audioclip.dialog.StereoPopupWindow;
import com.veltevia.audioclip.viewmodel.HomeViewModel;
import com.xinqidian.adcommon.base.BaseFragment;

public class FeatureFragment extends BaseFragment<FragmentNewFeatureBinding, HomeViewModel> implements SimpleImmersionOwner{

    /**
     * Created with the fragment itself, so it exists before any forwarded lifecycle call, and it
     * holds this fragment as the owner whose settings it applies.
     */
    private  SimpleImmersionProxy immersionProxy = new SimpleImmersionProxy(this);
    
    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_new_feature;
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
    public void initData() {
        super.initData();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.tts.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                StereoPopupWindow.show(getActivity(),binding.tts);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility arrives both here, as a ViewPager hint, and through onHiddenChanged, and the
        // proxy receives each of them.
        immersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        // The only ad flag this fragment turns on.
        return true;
    }


}
