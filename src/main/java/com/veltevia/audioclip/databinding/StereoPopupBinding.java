/*
 * Maps the stereo popup's root and five views from an inflated tree into fields, so callers can
 * attach their own listeners; no data is bound. The constructor reads the views from the array
 * that mapBindings fills, using the indexes in sViewsWithIds. It then stores the binding on the
 * root and calls invalidateAll, which marks a pass as pending. executeBindings later only clears
 * that mark. Every read and write of mDirtyFlags happens under the binding's own lock.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;

/**
 * Binds layout_stereo_popup_window: the dimmed mask above the panel and the panel's four buttons.
 * No variables.
 */
public class StereoPopupBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        // Each id's value is its index in the mapBindings array read in the constructor, so a
        // change here must match the casts there: btn_danchu at 4 lands in btnDanchu.
        sViewsWithIds = new SparseIntArray();
        StereoPopupBinding.sViewsWithIds.put(R.id.view_mask, 1);
        StereoPopupBinding.sViewsWithIds.put(R.id.btn_stereo_separate, 2);
        StereoPopupBinding.sViewsWithIds.put(R.id.btn_stereo_synthesis, 3);
        StereoPopupBinding.sViewsWithIds.put(R.id.btn_danchu, 4);
        StereoPopupBinding.sViewsWithIds.put(R.id.btn_cancel, 5);
    }
    
    public final TextView btnCancel;
    public final TextView btnDanchu;
    public final TextView btnStereoSeparate;
    public final TextView btnStereoSynthesis;
    /**
     * Held only so its tag can be cleared after mapping.
     */
    private final LinearLayout mboundView0;
    public final View viewMask;
    /**
     * Only three values occur: -1 at construction, 1 after invalidateAll, and 0 once
     * executeBindings has run.
     */
    private long mDirtyFlags;
    
    public StereoPopupBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Set before mapping, so the binding already reports pending work before invalidateAll
        // runs.
        this.mDirtyFlags = -1L;
        // 6 slots: the root at 0 by tag, and the 5 views at 1 to 5 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, StereoPopupBinding.sIncludes, StereoPopupBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        // The one mapped view that is not a TextView, so it is cast to plain View.
        this.viewMask = (View)mapBindings[1];
        this.btnStereoSeparate = (TextView)mapBindings[2];
        this.btnStereoSynthesis = (TextView)mapBindings[3];
        this.btnDanchu = (TextView)mapBindings[4];
        this.btnCancel = (TextView)mapBindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public static StereoPopupBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Goes through the mapper, which calls bind on the inflated root.
        return DataBindingUtil.inflate(inflater, R.layout.layout_stereo_popup_window, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static StereoPopupBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from layout_stereo_popup_window passes; any other view throws.
        if ("layout/layout_stereo_popup_window_0".equals(view.getTag())) {
            return new StereoPopupBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough because this binding has a single flag bit.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observable fields, so no field change ever calls for a
        // rebind.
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
