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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;

/**
 * Binds layout_rename_file_dialog: the name field, the hint line under it and the cancel and
 * confirm buttons. No variables; the dialog sets the hint and the confirm background itself.
 */
public class RenameCheckBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        RenameCheckBinding.sViewsWithIds.put(R.id.et_name, 1);
        RenameCheckBinding.sViewsWithIds.put(R.id.tv_hint, 2);
        RenameCheckBinding.sViewsWithIds.put(R.id.btn_cancel, 3);
        RenameCheckBinding.sViewsWithIds.put(R.id.btn_confirm, 4);
    }
    
    public final TextView btnCancel;
    public final TextView btnConfirm;
    public final EditText etName;
    private final LinearLayout mboundView0;
    public final TextView tvHint;
    private long mDirtyFlags;
    
    public RenameCheckBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 5 slots: the root at 0 by tag, and the 4 views at 1 to 4 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, RenameCheckBinding.sIncludes, RenameCheckBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.etName = (EditText)mapBindings[1];
        this.tvHint = (TextView)mapBindings[2];
        this.btnCancel = (TextView)mapBindings[3];
        this.btnConfirm = (TextView)mapBindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public static RenameCheckBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Goes through the mapper, which calls bind on the inflated root.
        return DataBindingUtil.inflate(inflater, R.layout.layout_rename_file_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static RenameCheckBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from layout_rename_file_dialog passes; any other view throws.
        if ("layout/layout_rename_file_dialog_0".equals(view.getTag())) {
            return new RenameCheckBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses.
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
        // The layout declares no variables, so every id is rejected.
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
