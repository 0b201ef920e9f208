/*
 * Binds the subscription dialog layout to its views without binding any data. The constructor maps
 * the root and four text views into fields once. inflate and bind both lead to that constructor,
 * which clears the root's layout tag, stores the binding on the root and calls invalidateAll.
 * invalidateAll, hasPendingBindings and executeBindings then only set, test and clear a one-bit
 * dirty flag.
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
 * Binds layout_member_subscription_dialog: the message, the close mark and the two action buttons.
 * No variables.
 */
public class MemberSubscriptionDialogBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view's resource id to its slot in the array that mapBindings returns; a view
     * missing from it, here only the root, is found by its tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, btn_close goes to slot 1, so the constructor reads it from mapBindings[1];
        // the slot numbers here and the casts in the constructor must stay in step.
        MemberSubscriptionDialogBinding.sViewsWithIds.put(R.id.btn_close, 1);
        MemberSubscriptionDialogBinding.sViewsWithIds.put(R.id.tv_message, 2);
        MemberSubscriptionDialogBinding.sViewsWithIds.put(R.id.btn_upgrade, 3);
        MemberSubscriptionDialogBinding.sViewsWithIds.put(R.id.btn_later, 4);
    }
    
    public final TextView btnClose;
    public final TextView btnLater;
    public final TextView btnUpgrade;
    private final LinearLayout mboundView0;
    public final TextView tvMessage;
    /**
     * Nonzero means a rebind is pending; invalidateAll sets only bit 1, and executeBindings sets
     * it back to 0.
     */
    private long mDirtyFlags;
    
    public MemberSubscriptionDialogBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 0 is the number of observable slots; nothing here is watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 5 slots: the root at 0 by tag, and the 4 views at 1 to 4 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, MemberSubscriptionDialogBinding.sIncludes, MemberSubscriptionDialogBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        // The root's layout tag is only needed to find it during mapping, so it is cleared once
        // the root is in its field.
        this.mboundView0.setTag(null);
        this.btnClose = (TextView)mapBindings[1];
        this.tvMessage = (TextView)mapBindings[2];
        this.btnUpgrade = (TextView)mapBindings[3];
        this.btnLater = (TextView)mapBindings[4];
        // Stores this binding on the root, so DataBindingUtil.getBinding on the root finds it
        // later.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public static MemberSubscriptionDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Goes through the mapper, which calls bind on the inflated root.
        return DataBindingUtil.inflate(inflater, R.layout.layout_member_subscription_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static MemberSubscriptionDialogBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from layout_member_subscription_dialog passes; any other view throws.
        if ("layout/layout_member_subscription_dialog_0".equals(view.getTag())) {
            return new MemberSubscriptionDialogBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings reads and clears when the pass
        // scheduled by requestRebind runs.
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
        // The layout declares no variables, so every id is refused and nothing changes.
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
