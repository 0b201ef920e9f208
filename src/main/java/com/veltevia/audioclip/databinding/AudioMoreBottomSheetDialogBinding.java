/*
 * Exposes the name label and the six option rows of the audio bottom sheet as public TextView
 * fields, found once in the constructor by mapBindings. The slot map in the static block decides
 * which field each view lands in: slot 1 is the name and slots 2 to 7 are the options in order,
 * while the fields themselves are declared alphabetically. There are no variables, so the dirty
 * flag only tracks whether the first pass has run, and executeBindings clears it without touching
 * any view. Both inflate and bind arrive at the constructor.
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
 * Binds layout_audio_more_bottom_sheet_dialog: the file name on top and six action rows (rename,
 * open, ringtone, share, path, delete). No variables.
 */
public class AudioMoreBottomSheetDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is an index into the array that mapBindings returns, and it must line up with
        // the cast of that index in the constructor.
        AudioMoreBottomSheetDialogBinding.sViewsWithIds.put(R.id.tv_name, 1);
        // Rows in the order of the options 0 to 5.
        AudioMoreBottomSheetDialogBinding.sViewsWithIds.put(R.id.tv_option_first, 2);
        AudioMoreBottomSheetDialogBinding.sViewsWithIds.put(R.id.tv_option_second, 3);
        AudioMoreBottomSheetDialogBinding.sViewsWithIds.put(R.id.tv_option_third, 4);
        AudioMoreBottomSheetDialogBinding.sViewsWithIds.put(R.id.tv_option_fourth, 5);
        AudioMoreBottomSheetDialogBinding.sViewsWithIds.put(R.id.tv_option_fifth, 6);
        AudioMoreBottomSheetDialogBinding.sViewsWithIds.put(R.id.tv_option_sixth, 7);
    }
    
    public final TextView fifthOption;
    public final TextView firstOption;
    public final TextView fourthOption;
    private final LinearLayout mboundView0;
    public final TextView nameText;
    public final TextView secondOption;
    public final TextView sixthOption;
    public final TextView thirdOption;
    private long mDirtyFlags;
    
    public AudioMoreBottomSheetDialogBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Nonzero means pending; invalidateAll at the end sets the flag to 1, and
        // hasPendingBindings stays true until the first executeBindings.
        this.mDirtyFlags = -1L;
        // 8 slots: the root at 0 by tag, and the 7 views at 1 to 7 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, AudioMoreBottomSheetDialogBinding.sIncludes, AudioMoreBottomSheetDialogBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        // With the layout tag string gone, a second direct bind on this root would throw instead
        // of creating another binding.
        this.mboundView0.setTag(null);
        this.nameText = (TextView)mapBindings[1];
        this.firstOption = (TextView)mapBindings[2];
        this.secondOption = (TextView)mapBindings[3];
        this.thirdOption = (TextView)mapBindings[4];
        this.fourthOption = (TextView)mapBindings[5];
        this.fifthOption = (TextView)mapBindings[6];
        // For example, the view with id tv_option_sixth was put at slot 7 and lands here in
        // sixthOption; the order in which the fields are declared plays no part.
        this.sixthOption = (TextView)mapBindings[7];
        // Attaches this binding to the root view so it can be looked up from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public static AudioMoreBottomSheetDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Goes through the mapper, which calls bind on the inflated root.
        return DataBindingUtil.inflate(inflater, R.layout.layout_audio_more_bottom_sheet_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static AudioMoreBottomSheetDialogBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from layout_audio_more_bottom_sheet_dialog passes; any other view throws.
        if ("layout/layout_audio_more_bottom_sheet_dialog_0".equals(view.getTag())) {
            return new AudioMoreBottomSheetDialogBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Requested after the flag is set, so the pass it leads to finds the binding dirty and
        // then clears it.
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
        // No variables are declared, so any id returns false.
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
