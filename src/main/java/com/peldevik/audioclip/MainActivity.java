/*
 * Main screen that puts two pages, tools and my audio, in a ViewPager with a TabLayout, and passes
 * two kinds of system answer on to them. Results carrying RingtoneUtil.REQUEST_WRITE_SETTINGS go
 * to every attached fragment, because the request is made through this activity. A permission
 * grant becomes an "openSuccess" event on the EventBus only when a page has called
 * setNeedAuto(true) first. The flag is cleared after one post, so each such request announces
 * once.
 */
package com.peldevik.audioclip;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.peldevik.audioclip.ui.fragment.FeatureFragment;
import com.peldevik.audioclip.ui.fragment.MyAudioFragment;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.adapter.MainPageAdapter;
import com.veltevia.audioclip.databinding.MainActivityBinding;
import com.veltevia.audioclip.util.RingtoneUtil;
import com.veltevia.audioclip.viewmodel.MianViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.bus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: the MianViewModel entries, and the pages (tools, my audio) in tabs.
 */
public class MainActivity extends BaseActivity<MainActivityBinding, MianViewModel> {
    /** Set by a page right before it asks for storage; the grant is then announced as "openSuccess". */
    private boolean needAuto;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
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
        // pages and titles are parallel lists: index 0 is tools and index 1 is my audio, and the
        // adapter pairs them by position.
        List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        pages.add(new FeatureFragment());
        titles.add(getString(R.string.tab_tools));
        pages.add(MyAudioFragment.newInstance());
        titles.add(getString(R.string.tab_my_audio));
        binding.viewPager.setAdapter(new MainPageAdapter(getSupportFragmentManager(), pages, titles));
        // Must follow setAdapter, because the tab layout builds its tabs from the adapter's page
        // titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The my-audio page asks for the settings grant through this activity; it handles the answer.
        if (requestCode == RingtoneUtil.REQUEST_WRITE_SETTINGS) {
            // Every attached fragment gets the result, not only the my-audio page, so each page
            // has to ignore request codes it did not send.
            for (Fragment page : getSupportFragmentManager().getFragments()) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void setNeedAuto(boolean needAuto) {
        this.needAuto = needAuto;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is read. An empty array, which Android delivers when the request is
        // cancelled, posts nothing.
        if (needAuto && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Cleared before posting, so a later result that has no new setNeedAuto call posts
            // nothing.
            needAuto = false;
            EventBus.get().with("openSuccess", Boolean.class).postValue(true);
        }
    }
}
