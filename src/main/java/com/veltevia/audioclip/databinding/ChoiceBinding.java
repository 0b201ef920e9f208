/*
 * Gives typed access to the two answer buttons of layout_whether_save_dialog, btnFirst and
 * btnSecond, found once by mapBindings in the constructor. The root takes slot 0 by its layout
 * tag, and the buttons take slots 1 and 2 by id. There are no variables or observed fields, so
 * after construction the dirty flag is set once, the first executeBindings clears it, and no view
 * is ever written.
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
 * Binds layout_whether_save_dialog: the two choice buttons under the question. No variables.
 */
public class ChoiceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ChoiceBinding.sViewsWithIds.put(R.id.btn_first, 1);
        ChoiceBinding.sViewsWithIds.put(R.id.btn_second, 2);
    }
    
    public final TextView btnFirst;
    public final TextView btnSecond;
    private final LinearLayout mboundView0;
    private long mDirtyFlags;
    
    public ChoiceBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Any nonzero value marks pending work; invalidateAll at the end of the constructor
        // overwrites it with 1.
        this.mDirtyFlags = -1L;
        // 3 slots: the root at 0 by tag, and the 2 views at 1 to 2 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, ChoiceBinding.sIncludes, ChoiceBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        // With the layout tag string cleared, calling bind directly on this root again would not
        // match and would throw.
        this.mboundView0.setTag(null);
        this.btnFirst = (TextView)mapBindings[1];
        // Both casts expect TextView, so a layout that uses another widget for either button
        // throws ClassCastException here.
        this.btnSecond = (TextView)mapBindings[2];
        // Keeps this binding on the root view so it can be fetched from there.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public static ChoiceBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Goes through the mapper, which calls bind on the inflated root.
        return DataBindingUtil.inflate(inflater, R.layout.layout_whether_save_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static ChoiceBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from layout_whether_save_dialog passes; any other view throws.
        if ("layout/layout_whether_save_dialog_0".equals(view.getTag())) {
            return new ChoiceBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Comes after the flag write, so the pass it causes sees pending work and clears it.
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
        // There are no variables in this layout, so any id is rejected.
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
