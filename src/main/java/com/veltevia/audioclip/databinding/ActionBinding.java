/*
 * Binds the two buttons of layout_watch_ad_dialog to public fields, so dialog code can reach them
 * without looking them up by id. The constructor runs mapBindings over the inflated tree, which
 * fills an array by slot: the root at 0, and each id listed in sViewsWithIds at its own slot. The
 * layout has no variables and no observed fields, so a rebind only clears mDirtyFlags and this
 * class never writes to the views. Either inflate or bind must run first, and both end in the
 * constructor.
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
 * Binds layout_watch_ad_dialog: the cancel and confirm buttons under the message. No variables.
 */
public class ActionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        // Maps each resource id to the array slot that mapBindings fills with that view, and these
        // slot numbers must match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        ActionBinding.sViewsWithIds.put(R.id.btn_cancel, 1);
        ActionBinding.sViewsWithIds.put(R.id.btn_confirm, 2);
    }
    
    public final TextView btnCancel;
    public final TextView btnConfirm;
    private final LinearLayout mboundView0;
    private long mDirtyFlags;
    
    public ActionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 0 is the number of observed local fields, and this layout observes none.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 3 slots: the root at 0 by tag, and the 2 views at 1 to 2 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, ActionBinding.sIncludes, ActionBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        // Clears the root's layout tag string, so a later direct call to bind on this same root no
        // longer matches and throws.
        this.mboundView0.setTag(null);
        this.btnCancel = (TextView)mapBindings[1];
        this.btnConfirm = (TextView)mapBindings[2];
        // Stores this binding on the root so it can be found again from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public static ActionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Goes through the mapper, which calls bind on the inflated root.
        return DataBindingUtil.inflate(inflater, R.layout.layout_watch_ad_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActionBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from layout_watch_ad_dialog passes; any other view throws.
        if ("layout/layout_watch_ad_dialog_0".equals(view.getTag())) {
            return new ActionBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // This layout has no variables, so every id is reported as not used.
        return false;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
