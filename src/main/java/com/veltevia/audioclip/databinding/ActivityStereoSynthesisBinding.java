/*
 * Holds typed references to the seven controls of the stereo synthesis screen, found once in the
 * constructor by mapBindings, and keeps a StereoSynthesisViewModel handed in through setVariable
 * or setViewModel. The constructor fills eight slots, casts each one to its view type and then
 * calls invalidateAll, so one executeBindings pass follows and clears the dirty flag. Setting the
 * view model changes no flag and asks for no rebind.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.StereoSynthesisViewModel;

/**
 * Binds the stereo synthesis screen. No view depends on the view model, so this class never writes
 * to the views. The fields only expose views found by id.
 */
public class ActivityStereoSynthesisBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the indexes read in the constructor, and since all seven views
        // are TextView, a swapped pair would not throw but would give a field the wrong view.
        ActivityStereoSynthesisBinding.sViewsWithIds.put(R.id.back_button, 1);
        ActivityStereoSynthesisBinding.sViewsWithIds.put(R.id.synthesis_button, 2);
        ActivityStereoSynthesisBinding.sViewsWithIds.put(R.id.choose_left_button, 3);
        ActivityStereoSynthesisBinding.sViewsWithIds.put(R.id.left_name_text, 4);
        ActivityStereoSynthesisBinding.sViewsWithIds.put(R.id.choose_right_button, 5);
        ActivityStereoSynthesisBinding.sViewsWithIds.put(R.id.right_name_text, 6);
        ActivityStereoSynthesisBinding.sViewsWithIds.put(R.id.swap_button, 7);
    }

    public final TextView backButton;
    public final TextView chooseLeftButton;
    public final TextView chooseRightButton;
    public final TextView leftNameText;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final TextView rightNameText;
    public final TextView swapButton;
    public final TextView synthesisButton;
    @Nullable
    private StereoSynthesisViewModel viewModel;

    public ActivityStereoSynthesisBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Any nonzero value means pending work, and invalidateAll below replaces it with 1 before
        // the constructor returns.
        this.mDirtyFlags = -1L;
        // Eight slots: the root at 0 by tag, and seven views at 1 to 7 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, ActivityStereoSynthesisBinding.sIncludes, ActivityStereoSynthesisBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        // Removes the layout tag string from the root, so calling bind again directly on this root
        // fails the tag check.
        this.mboundView0.setTag(null);
        this.backButton = (TextView)mapBindings[1];
        this.synthesisButton = (TextView)mapBindings[2];
        this.chooseLeftButton = (TextView)mapBindings[3];
        this.leftNameText = (TextView)mapBindings[4];
        this.chooseRightButton = (TextView)mapBindings[5];
        this.rightNameText = (TextView)mapBindings[6];
        // Each cast assumes the view with that id is a TextView, and the root a LinearLayout; a
        // different widget in the layout throws ClassCastException here.
        this.swapButton = (TextView)mapBindings[7];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityStereoSynthesisBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from activity_stereo_synthesis passes; any other view throws.
        if ("layout/activity_stereo_synthesis_0".equals(view.getTag())) {
            return new ActivityStereoSynthesisBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Runs after the flag is set, so the pass it leads to sees the binding as dirty.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Id 4 stores the view model; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default: {
                return false;
            }
            case 4: {
                // A non-null value of another type throws ClassCastException here; null is
                // accepted and clears the stored model.
                this.setViewModel((StereoSynthesisViewModel)variable);
                return true;
            }
        }
    }

    /**
     * Only stores the reference; executeBindings reads nothing from it.
     */
    public void setViewModel(@Nullable final StereoSynthesisViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observed fields, so no field change can apply to this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; clearing the flag ends the pending state.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
