package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.HomeViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout fragment_new_feature, the tools page. Nine tool entries send HomeViewModel's
 * click commands; the stereo entry tts has no expression and is wired in code (it opens the
 * stereo popup).
 */
public class FragmentNewFeatureBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // tts has an id but no binding expression, so it takes slot 10 after the tagged views 0–9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tts, 10);
    }

    public final LinearLayout tts;
    private final LinearLayout mboundView0;
    private final LinearLayout layoutCut;
    private final LinearLayout layoutMerge;
    private final LinearLayout layoutVideoToAudio;
    private final LinearLayout layoutSpeed;
    private final LinearLayout layoutConvert;
    private final LinearLayout layoutMix;
    private final LinearLayout layoutConvertFile;
    private final LinearLayout layoutMyAudio;
    private final LinearLayout layoutVideoSynthesis;
    /**
     * Starts as -1 so the binding reports pending work before the first pass. Bits: 0x1 means
     * viewModel replaced, 0x2 means invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private HomeViewModel viewModel;

    public FragmentNewFeatureBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields are read: the commands are plain fields of the view model.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.layoutCut = (LinearLayout) bindings[1];
        this.layoutCut.setTag(null);
        this.layoutMerge = (LinearLayout) bindings[2];
        this.layoutMerge.setTag(null);
        this.layoutVideoToAudio = (LinearLayout) bindings[3];
        this.layoutVideoToAudio.setTag(null);
        this.layoutSpeed = (LinearLayout) bindings[4];
        this.layoutSpeed.setTag(null);
        this.layoutConvert = (LinearLayout) bindings[5];
        this.layoutConvert.setTag(null);
        this.layoutMix = (LinearLayout) bindings[6];
        this.layoutMix.setTag(null);
        this.layoutConvertFile = (LinearLayout) bindings[7];
        this.layoutConvertFile.setTag(null);
        this.layoutMyAudio = (LinearLayout) bindings[8];
        this.layoutMyAudio.setTag(null);
        this.layoutVideoSynthesis = (LinearLayout) bindings[9];
        this.layoutVideoSynthesis.setTag(null);
        this.tts = (LinearLayout) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 4 is the id of the viewModel variable; any other id returns false.
            case 4:
                setViewModel((HomeViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand cutAudioCommand = null;
        BindingCommand mergeAudioCommand = null;
        BindingCommand allVideoCommand = null;
        BindingCommand variableSpeedCommand = null;
        BindingCommand formatConversionCommand = null;
        BindingCommand mixAudioCommand = null;
        BindingCommand formatConversionWithPosCommand = null;
        BindingCommand myAudioCommand = null;
        BindingCommand videoSynthesisCommand = null;
        HomeViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null viewModel leaves every command null, so the entries do nothing when tapped.
            if (viewModel != null) {
                // read viewModel.cutAudioCommand
                cutAudioCommand = viewModel.cutAudioCommand;
                // read viewModel.mergeAudioCommand
                mergeAudioCommand = viewModel.mergeAudioCommand;
                // read viewModel.allVideoCommand
                allVideoCommand = viewModel.allVideoCommand;
                // read viewModel.variableSpeedCommand
                variableSpeedCommand = viewModel.variableSpeedCommand;
                // read viewModel.formatConversionCommand
                formatConversionCommand = viewModel.formatConversionCommand;
                // read viewModel.mixAudioCommand
                mixAudioCommand = viewModel.mixAudioCommand;
                // read viewModel.formatConversionWithPosCommand
                formatConversionWithPosCommand = viewModel.formatConversionWithPosCommand;
                // read viewModel.myAudioCommand
                myAudioCommand = viewModel.myAudioCommand;
                // read viewModel.videoSynthesisCommand
                videoSynthesisCommand = viewModel.videoSynthesisCommand;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewAdapter.onClickCommand(this.layoutCut, cutAudioCommand, false);
            ViewAdapter.onClickCommand(this.layoutMerge, mergeAudioCommand, false);
            ViewAdapter.onClickCommand(this.layoutVideoToAudio, allVideoCommand, false);
            ViewAdapter.onClickCommand(this.layoutSpeed, variableSpeedCommand, false);
            ViewAdapter.onClickCommand(this.layoutConvert, formatConversionCommand, false);
            ViewAdapter.onClickCommand(this.layoutMix, mixAudioCommand, false);
            ViewAdapter.onClickCommand(this.layoutConvertFile, formatConversionWithPosCommand, false);
            ViewAdapter.onClickCommand(this.layoutMyAudio, myAudioCommand, false);
            ViewAdapter.onClickCommand(this.layoutVideoSynthesis, videoSynthesisCommand, false);
        }
    }

    public static FragmentNewFeatureBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying the fragment_new_feature layout tag is accepted; any other view
        // throws.
        if (!"layout/fragment_new_feature_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNewFeatureBinding(bindingComponent, view);
    }

}
