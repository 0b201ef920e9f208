/*
 * Locates a dialog's root LinearLayout, two TextViews and two WheelPicker views once in the
 * constructor and exposes the four children as public fields. The binding has no variables and no
 * observables: setVariable and onFieldChange always return false, and executeBindings only clears
 * mDirtyFlags.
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
import com.veltevia.audioclip.view.WheelPicker;

public class ChoseDataDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ChoseDataDialogBinding.sViewsWithIds.put(R.id.canel_tv, 1);
        ChoseDataDialogBinding.sViewsWithIds.put(R.id.sure_tv, 2);
        ChoseDataDialogBinding.sViewsWithIds.put(R.id.wheel_picker, 3);
        ChoseDataDialogBinding.sViewsWithIds.put(R.id.wheel_picker_two, 4);
    }
    
    public final TextView cancelTv;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final TextView sureTv;
    public final WheelPicker wheelPicker;
    public final WheelPicker wheelPickerTwo;
    
    public ChoseDataDialogBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observable slots, since nothing is ever registered.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots: the root at 0 and the ids from sViewsWithIds at 1–4.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, ChoseDataDialogBinding.sIncludes, ChoseDataDialogBinding.sViewsWithIds);
        this.cancelTv = (TextView)mapBindings[1];
        this.mboundView0 = (LinearLayout)mapBindings[0];
        // The root's tag is cleared once mapped.
        this.mboundView0.setTag(null);
        this.sureTv = (TextView)mapBindings[2];
        this.wheelPicker = (WheelPicker)mapBindings[3];
        this.wheelPickerTwo = (WheelPicker)mapBindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public static ChoseDataDialogBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Any view without this layout's tag, null included, throws.
        if ("layout/chose_data_dialog_0".equals(view.getTag())) {
            return new ChoseDataDialogBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero value only keeps hasPendingBindings true until the next executeBindings.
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
        // Every id is rejected, since this binding holds no variables.
        return false;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Only resets the flags, since no view here depends on them.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
