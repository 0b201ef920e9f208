/*
 * Shows a tabbed picker of ResourceVideoFragment pages and collects what the user chooses.
 * initData first lets ARouter fill merge and remax from the intent, then sets the title and mode
 * flags and builds the tabs. The tabs read remax, so injection must come first. Selections arrive
 * on the LiveDataBus channels choseState and chosePath: merge mode keeps a map of picked items
 * keyed by path, while other modes keep only the latest pick.
 */
package com.veltevia.audioclip.ui.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.adapter.MainPageAdapter;
import com.veltevia.audioclip.databinding.ResourceVideoActivityBinding;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.ui.fragment.ResourceVideoFragment;
import com.veltevia.audioclip.viewmodel.ResourceVideoViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.util.LogUtil;

import java.util.ArrayList;

@Route(
    path = "/veltevia/ResourceVideoActivity"
)
public class ResourceVideoActivity extends BaseActivity<ResourceVideoActivityBinding, ResourceVideoViewModel>
{

    private void initTabs()
    {
        // One page is created for each entry in the title array, and every fragment gets the same
        // remax flag. An empty array gives an adapter with no pages.
        String[] titles = getResources().getStringArray(R.array.resource_tablayout_title);
        ArrayList fragments = new ArrayList();
        ArrayList titleList = new ArrayList();
        int i = 0;
        do
        {
            if (i >= titles.length)
            {
                MainPageAdapter mainpageadapter = new MainPageAdapter(getSupportFragmentManager(), fragments, titleList);
                binding.viewPager.setAdapter(mainpageadapter);
                binding.tabLayout.setupWithViewPager(binding.viewPager);
                return;
            }
            titleList.add(titles[i]);
            fragments.add(ResourceVideoFragment.newInstance(remax));
            i++;
        } while (true);
    }

    public int initContentView(Bundle bundle)
    {
        return R.layout.activity_resource_video;
    }

    public int initVariableId()
    {
        return 1;
    }

    public boolean isShowBannerAd()
    {
        return false;
    }

    public boolean isShowNativeAd()
    {
        return false;
    }

    public boolean isShowVerticllAndStimulateAd()
    {
        return false;
    }

    public void onStimulateSuccessCall()
    {
    }

    public void onStimulateSuccessDissmissCall()
    {
    }

    public void initData()
    {
        super.initData();
        ARouter.getInstance().inject(this);
        // Title choice: merge with remax picks remax_title, and merge alone picks merge. Without
        // merge, remax has no effect on the title.
        if (merge)
        {
            if (remax)
            {
                viewModel.title.set(getString(R.string.remax_title));
            } else
            {
                viewModel.title.set(getString(R.string.merge));
            }
        } else
        {
            viewModel.title.set(getString(R.string.resource_video_title));
        }
        viewModel.isMergeMode.set(merge);
        viewModel.isRemaxEnabled.set(remax);
        initTabs();
    }

    public void initViewObservable()
    {
        super.initViewObservable();
        LiveDataBus.get().with("choseState", Boolean.class).observe(this, new Observer() {

            public void onChanged(Object obj)
            {
                setChoseState((Boolean)obj);
            }

            public void setChoseState(Boolean chosen)
            {
                viewModel.selected.set(chosen);
            }
        });
        LiveDataBus.get().with("chosePath", MusicInfo.class).observe(this, new Observer() {

            public void onChanged(Object obj)
            {
                handleChosenPath((MusicInfo)obj);
            }

            public void handleChosenPath(MusicInfo musicinfo)
            {
                LogUtil.log("muas--->", musicinfo);
                if (merge)
                {
                    // Merge mode toggles membership by path. A chosen item is stored, or replaces
                    // any entry with the same path; an unchosen one is removed.
                    if (musicinfo.isHasChose())
                    {
                        viewModel.chosenPaths.put(musicinfo.getPath(), musicinfo);
                        return;
                    } else
                    {
                        viewModel.chosenPaths.remove(musicinfo.getPath());
                        return;
                    }
                } else
                {
                    // Outside merge mode, each new pick simply replaces the previous one.
                    viewModel.chosenMusic.set(musicinfo);
                    return;
                }
            }
        });
    }

    /**
     * Both flags default to false. ARouter.inject in initData sets them from the isMerge and
     * isRemax extras.
     */
    @Autowired(name = "isMerge")
    boolean merge;
    @Autowired(name = "isRemax")
    boolean remax;
}
