/*
 * Holds the root and ten views of the edit-type bottom sheet, found by resource id, as final
 * fields for a dialog to use: cancel, confirm, and a row plus check icon for each of four types.
 * Construction maps the views, clears the root's layout tag, attaches the binding to the root and
 * marks it dirty; executeBindings then only clears that mark. bind accepts only a view tagged with
 * this layout. The binding has no variables or observables, so nothing here ever writes to these
 * views.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;

/**
 * Binds layout_audio_edit_bottom_sheet_dialog: cancel and confirm, and four edit-type rows (cut,
 * merge, mix, convert) each with a check icon. No variables.
 */
public class AudioEditBottomSheetDialogBinding extends ViewDataBinding {
    /**
     * This layout has no include tags, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource id to array slot; slots 1 to 10 follow the order of the puts below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        AudioEditBottomSheetDialogBinding.sViewsWithIds.put(R.id.tv_cancel, 1);
        AudioEditBottomSheetDialogBinding.sViewsWithIds.put(R.id.tv_confirm, 2);
        // Rows in the order of the edit types 0 to 3.
        AudioEditBottomSheetDialogBinding.sViewsWithIds.put(R.id.layout_first_type, 3);
        AudioEditBottomSheetDialogBinding.sViewsWithIds.put(R.id.iv_first_type_check, 4);
        AudioEditBottomSheetDialogBinding.sViewsWithIds.put(R.id.layout_second_type, 5);
        AudioEditBottomSheetDialogBinding.sViewsWithIds.put(R.id.iv_second_type_check, 6);
        AudioEditBottomSheetDialogBinding.sViewsWithIds.put(R.id.layout_third_type, 7);
        AudioEditBottomSheetDialogBinding.sViewsWithIds.put(R.id.iv_third_type_check, 8);
        AudioEditBottomSheetDialogBinding.sViewsWithIds.put(R.id.layout_fourth_type, 9);
        AudioEditBottomSheetDialogBinding.sViewsWithIds.put(R.id.iv_fourth_type_check, 10);
    }
    
    /**
     * Filled once in the constructor and never reassigned.
     */
    public final TextView cancelView;
    public final TextView confirmView;
    public final ImageView firstTypeCheck;
    public final LinearLayout firstTypeOption;
    public final ImageView fourthTypeCheck;
    public final LinearLayout fourthTypeOption;
    private final LinearLayout mboundView0;
    public final ImageView secondTypeCheck;
    public final LinearLayout secondTypeOption;
    public final ImageView thirdTypeCheck;
    public final LinearLayout thirdTypeOption;
    /**
     * Nonzero while a rebind is pending; executeBindings sets it back to zero.
     */
    private long mDirtyFlags;
    
    /**
     * The superclass gets 0 observable slots, which matches the onFieldChange that always returns
     * false.
     */
    public AudioEditBottomSheetDialogBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Starts fully set, so hasPendingBindings is true even before invalidateAll runs.
        this.mDirtyFlags = -1L;
        // 11 slots: the root at 0 by tag, and the 10 views at 1 to 10 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 11, AudioEditBottomSheetDialogBinding.sIncludes, AudioEditBottomSheetDialogBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        // With the layout tag removed, calling bind on this root afterwards throws.
        this.mboundView0.setTag(null);
        this.cancelView = (TextView)mapBindings[1];
        this.confirmView = (TextView)mapBindings[2];
        // If the view class in the layout differs from this cast, construction fails here with
        // ClassCastException.
        this.firstTypeOption = (LinearLayout)mapBindings[3];
        this.firstTypeCheck = (ImageView)mapBindings[4];
        this.secondTypeOption = (LinearLayout)mapBindings[5];
        this.secondTypeCheck = (ImageView)mapBindings[6];
        this.thirdTypeOption = (LinearLayout)mapBindings[7];
        this.thirdTypeCheck = (ImageView)mapBindings[8];
        this.fourthTypeOption = (LinearLayout)mapBindings[9];
        this.fourthTypeCheck = (ImageView)mapBindings[10];
        // Stores this binding on the root view so it can be looked up from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    /**
     * root is nullable; with attachToRoot true the inflated layout is added to it.
     */
    public static AudioEditBottomSheetDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Goes through the mapper, which calls bind on the inflated root.
        return DataBindingUtil.inflate(inflater, R.layout.layout_audio_edit_bottom_sheet_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static AudioEditBottomSheetDialogBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from layout_audio_edit_bottom_sheet_dialog passes; any other view throws.
        if ("layout/layout_audio_edit_bottom_sheet_dialog_0".equals(view.getTag())) {
            return new AudioEditBottomSheetDialogBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses.
            this.mDirtyFlags = 1L;
        }
        // Asks for executeBindings to run later instead of binding now.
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
        // Never called for a field, because no observable is ever registered.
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
