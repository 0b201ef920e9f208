/*
 * Base for local-audio list fragments, holding the source type, category and selection listener
 * that configure sets and that subclasses read; updateAudioList passes in the host's current
 * picks.
 */
package com.peldevik.audioclip.ui.fragment;

import android.databinding.ViewDataBinding;

import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.ui.activity.LocalAudioActivity;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.base.BaseViewModel;

import java.util.List;

public abstract class LocalCommonFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<V,VM>  {


    protected LocalAudioActivity.SelectionListener listener;
    /**
     * Defaults used until configure runs.
     */
    protected LocalAudioActivity.AudioSourceType sourceType = LocalAudioActivity.AudioSourceType.FROM_CUT_AUDIO;
    protected LocalAudioActivity.AudioCategory audioCategory = LocalAudioActivity.AudioCategory.MULTIMEDIA;
    
    public abstract void configure(LocalAudioActivity.AudioSourceType type, LocalAudioActivity.AudioCategory category, LocalAudioActivity.SelectionListener listener);
    public abstract void updateAudioList(List<MusicInfo> selectedAudios);

}
