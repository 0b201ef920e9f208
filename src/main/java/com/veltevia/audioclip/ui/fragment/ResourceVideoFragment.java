package com.veltevia.audioclip.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.FragmentResourceVideoBinding;
import com.veltevia.audioclip.viewmodel.ResourceVideoViewModel;
import com.xinqidian.adcommon.base.BaseFragment;

/**
 * One tab of the resource picker (ResourceVideoActivity): the device's audio files. Each row
 * (AudioItemViewModel) posts "chosePath" and "choseState" on the bus when tapped; the activity
 * collects the picks. Rows can be picked together in merge and mix mode, otherwise one at a time.
 */
public class ResourceVideoFragment extends BaseFragment<FragmentResourceVideoBinding, ResourceVideoViewModel> {

    private static final String KEY_REMAX = "remax";

    /** Mix mode: several rows are picked and mixed. */
    private boolean remax;

    public static ResourceVideoFragment newInstance(boolean remax) {
        ResourceVideoFragment fragment = new ResourceVideoFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_REMAX, remax);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_resource_video;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initParam() {
        super.initParam();
        if (getArguments() != null) {
            remax = getArguments().getBoolean(KEY_REMAX, false);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Rows may be picked together when the host merges or mixes: the host's view model holds
        // its merge mode (set before the tabs exist); mix always comes with merge.
        FragmentActivity activity = getActivity();
        viewModel.isMergeMode.set(remax || ViewModelProviders.of(activity).get(ResourceVideoViewModel.class).isMergeMode.get());
        // The view model outlives the view, and its scan adds to the list, so it runs once.
        if (!isLoaded && activity != null) {
            isLoaded = true;
            viewModel.loadAudioFiles(activity);
        }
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
    public boolean isShowInsertAd() {
        return false;
    }
}
