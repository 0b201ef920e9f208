/*
 * Keeps thirteen views of one layout in step with a HomeViewModel. setViewModel, invalidateAll and
 * changes to the watched adEnabled boolean each OR a bit into mDirtyFlags under the object lock
 * and ask for a rebind. executeBindings then takes and clears those bits and redoes only the work
 * they select. Bit 0x1 means adEnabled changed, 0x2 means a new view model was set, and 0x4 means
 * everything is invalid. A flag change therefore refreshes only frameContainer's visibility and
 * leaves the nine click commands as they are.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.HomeViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;

/**
 * Binding for layout fragment_feature. It sends nine HomeViewModel click commands to their views
 * and shows frameContainer only while viewModel.adEnabled is true.
 */
public class FragmentFeatureBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an id but no binding expression, mapped to binding slots 11 and 12. mapBindings
     * finds these by id and finds the rest by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_greet, 11);
        sViewsWithIds.put(R.id.layout_stereo, 12);
    }

    public final LinearLayout layoutStereo;
    public final LinearLayout layoutTop;
    public final FrameLayout frameContainer;
    private final LinearLayout layoutItemA;
    private final LinearLayout layoutItemB;
    private final RelativeLayout layoutRelativeA;
    private final RelativeLayout layoutRelativeB;
    private final LinearLayout layoutItemC;
    private final LinearLayout layoutItemD;
    private final LinearLayout layoutItemE;
    private final LinearLayout layoutItemF;
    private final LinearLayout layoutItemG;
    public final TextView greetText;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any bind runs.
     */
    private long mDirtyFlags = -1L;
    private HomeViewModel viewModel;

    public FragmentFeatureBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observable fields tracked: one, adEnabled, in local
        // field slot 0.
        super(bindingComponent, root, 1);
        // Thirteen slots, 0 to 12. The casts below must match the view types the layout puts in
        // each slot.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.layoutStereo = (LinearLayout) bindings[12];
        this.layoutTop = (LinearLayout) bindings[1];
        // Each tagged view has its binding tag cleared once mapped. layoutStereo and greetText
        // were found by id and keep their tags.
        this.layoutTop.setTag(null);
        this.frameContainer = (FrameLayout) bindings[2];
        this.frameContainer.setTag(null);
        this.layoutItemA = (LinearLayout) bindings[0];
        this.layoutItemA.setTag(null);
        this.layoutItemB = (LinearLayout) bindings[10];
        this.layoutItemB.setTag(null);
        this.layoutRelativeA = (RelativeLayout) bindings[3];
        this.layoutRelativeA.setTag(null);
        this.layoutRelativeB = (RelativeLayout) bindings[4];
        this.layoutRelativeB.setTag(null);
        this.layoutItemC = (LinearLayout) bindings[5];
        this.layoutItemC.setTag(null);
        this.layoutItemD = (LinearLayout) bindings[6];
        this.layoutItemD.setTag(null);
        this.layoutItemE = (LinearLayout) bindings[7];
        this.layoutItemE.setTag(null);
        this.layoutItemF = (LinearLayout) bindings[8];
        this.layoutItemF.setTag(null);
        this.layoutItemG = (LinearLayout) bindings[9];
        this.layoutItemG.setTag(null);
        this.greetText = (TextView) bindings[11];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Makes the first executeBindings run every branch, including the click commands and the
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed because 0x4 alone falls inside both masks, 0x6 and 0x7, so
            // any other pending bit adds nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is pending, meaning executeBindings has work left to do.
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
            // Id 4 is the viewModel variable. Any other id returns false so the caller knows this
            // layout lacks that variable.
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
            // Bit 0x2 falls inside both 0x6 and 0x7, so a new view model rereads all nine commands
            // as well as adEnabled.
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that variable 4 changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the one filled by updateRegistration(0, flag) below. Returning true makes the
        // base class schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onFlagChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onFlagChanged(ObservableBoolean Flag, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the change signal an ObservableBoolean sends when set. Any other id is
            // ignored and causes no rebind.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand placeholderCommand = null;
        BindingCommand myAudioCommand = null;
        BindingCommand allVideoCommand = null;
        BindingCommand formatConversionCommand = null;
        BindingCommand mixAudioCommand = null;
        BindingCommand formatConversionWithPosCommand = null;
        BindingCommand mergeAudioCommand = null;
        BindingCommand cutAudioCommand = null;
        int viewModelFlagInt = 0;
        BindingCommand variableSpeedCommand = null;
        com.veltevia.audioclip.viewmodel.HomeViewModel viewModel = this.viewModel;
        android.databinding.ObservableBoolean flag = null;
        boolean viewModelFlag = false;

        // 0x7 covers all three bits, so any pending change enters this block.
        if ((dirtyFlags & 0x7L) != 0) {


            // Commands are reread only on bits 0x2 or 0x4. If viewModel is null they all stay
            // null, and each view gets a null command.
            if ((dirtyFlags & 0x6L) != 0) {

                if (viewModel != null) {
                    // read viewModel.myAudioCommand
                    myAudioCommand = viewModel.myAudioCommand;
                    // read viewModel.mergeAudioCommand
                    mergeAudioCommand = viewModel.mergeAudioCommand;
                    // read viewModel.formatConversionCommand
                    formatConversionCommand = viewModel.formatConversionCommand;
                    // read viewModel.allVideoCommand
                    allVideoCommand = viewModel.allVideoCommand;
                    // read viewModel.mixAudioCommand
                    mixAudioCommand = viewModel.mixAudioCommand;
                    // read viewModel.cutAudioCommand
                    cutAudioCommand = viewModel.cutAudioCommand;
                    // read viewModel.placeholderCommand
                    placeholderCommand = viewModel.placeholderCommand;
                    // read viewModel.formatConversionWithPosCommand
                    formatConversionWithPosCommand = viewModel.formatConversionWithPosCommand;
                    // read viewModel.variableSpeedCommand
                    variableSpeedCommand = viewModel.variableSpeedCommand;
                }
            }

            // adEnabled is reread on every bit, including a bare flag change.
            if (viewModel != null) {
                // read viewModel.adEnabled
                flag = viewModel.adEnabled;
            }
            // Moves the slot-0 listener onto the current ObservableBoolean, dropping any earlier
            // one. A null flag leaves the slot unregistered.
            updateRegistration(0, flag);


            // A null viewModel or null adEnabled leaves viewModelFlag false, so frameContainer
            // becomes GONE. For example, adEnabled true gives VISIBLE, and false gives GONE, which
            // also frees its space.
            if (flag != null) {
                // read viewModel.adEnabled.get()
                viewModelFlag = flag.get();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelFlag) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read viewModel.adEnabled.get() ? View.VISIBLE : View.GONE
            viewModelFlagInt = ((viewModelFlag) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Nine containers get a command each. layoutItemA, layoutStereo and greetText get no click
        // binding here.
        if ((dirtyFlags & 0x6L) != 0) {

            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutTop, (com.xinqidian.adcommon.binding.command.BindingCommand) placeholderCommand, (boolean) false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutItemB, (com.xinqidian.adcommon.binding.command.BindingCommand) myAudioCommand, (boolean) false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutRelativeA, (com.xinqidian.adcommon.binding.command.BindingCommand) cutAudioCommand, (boolean) false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutRelativeB, (com.xinqidian.adcommon.binding.command.BindingCommand) mergeAudioCommand, (boolean) false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutItemC, (com.xinqidian.adcommon.binding.command.BindingCommand) allVideoCommand, (boolean) false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutItemD, (com.xinqidian.adcommon.binding.command.BindingCommand) variableSpeedCommand, (boolean) false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutItemE, (com.xinqidian.adcommon.binding.command.BindingCommand) formatConversionCommand, (boolean) false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutItemF, (com.xinqidian.adcommon.binding.command.BindingCommand) mixAudioCommand, (boolean) false);
            com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter.onClickCommand(this.layoutItemG, (com.xinqidian.adcommon.binding.command.BindingCommand) formatConversionWithPosCommand, (boolean) false);
        }
        // Trace: adEnabled.set(true) sets bit 0x1. Then 0x1 & 0x6 is 0, so the commands are
        // skipped, while 0x1 & 0x7 is non-zero, so this visibility update runs.
        if ((dirtyFlags & 0x7L) != 0) {

            this.frameContainer.setVisibility(viewModelFlagInt);
        }
    }

    public static FragmentFeatureBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view inflated from any other layout throws a
        // RuntimeException instead of binding to the wrong views.
        if (!"layout/fragment_feature_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFeatureBinding(bindingComponent, view);
    }

}
