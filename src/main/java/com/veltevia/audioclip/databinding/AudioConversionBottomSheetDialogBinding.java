/*
 * Wraps the root view of the format-choice bottom sheet and the fourteen views found in it by
 * resource id, so a dialog can read them as plain fields. The constructor maps ids to slots, casts
 * each slot to its field, tags the root and marks the binding dirty. inflate and bind are the two
 * ways to get an instance, and bind refuses any view whose tag does not name this layout. The
 * dirty flag is the only state: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the binding's own lock.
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
 * Binds layout_audio_conversion_bottom_sheet_dialog: the cancel and confirm texts, one row per
 * output format and the check icon of each row. No variables; the dialog wires the clicks and
 * swaps the icons itself.
 */
public class AudioConversionBottomSheetDialogBinding extends ViewDataBinding {
    /**
     * Null because the layout has no include tags, so mapBindings builds no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view's resource id to its slot in the array returned by mapBindings; slot 0 is kept
     * for the root, which is found by its tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        AudioConversionBottomSheetDialogBinding.sViewsWithIds.put(R.id.tv_cancel, 1);
        AudioConversionBottomSheetDialogBinding.sViewsWithIds.put(R.id.tv_confirm, 2);
        // Option rows and their check icons alternate in layout order.
        AudioConversionBottomSheetDialogBinding.sViewsWithIds.put(R.id.layout_mp3, 3);
        AudioConversionBottomSheetDialogBinding.sViewsWithIds.put(R.id.iv_mp3_check, 4);
        AudioConversionBottomSheetDialogBinding.sViewsWithIds.put(R.id.layout_aac, 5);
        AudioConversionBottomSheetDialogBinding.sViewsWithIds.put(R.id.iv_aac_check, 6);
        AudioConversionBottomSheetDialogBinding.sViewsWithIds.put(R.id.layout_m4a, 7);
        AudioConversionBottomSheetDialogBinding.sViewsWithIds.put(R.id.iv_m4a_check, 8);
        AudioConversionBottomSheetDialogBinding.sViewsWithIds.put(R.id.layout_flac, 9);
        AudioConversionBottomSheetDialogBinding.sViewsWithIds.put(R.id.iv_flac_check, 10);
        AudioConversionBottomSheetDialogBinding.sViewsWithIds.put(R.id.layout_wma, 11);
        AudioConversionBottomSheetDialogBinding.sViewsWithIds.put(R.id.iv_wma_check, 12);
        AudioConversionBottomSheetDialogBinding.sViewsWithIds.put(R.id.layout_wav, 13);
        AudioConversionBottomSheetDialogBinding.sViewsWithIds.put(R.id.iv_wav_check, 14);
    }
    
    /**
     * Each public view field is final and is filled once in the constructor from its slot, so
     * callers read the fields directly with no lookup.
     */
    public final ImageView aacCheck;
    public final LinearLayout aacOption;
    public final TextView cancelView;
    public final TextView confirmView;
    public final ImageView flacCheck;
    public final LinearLayout flacOption;
    public final ImageView m4aCheck;
    public final LinearLayout m4aOption;
    private final LinearLayout mboundView0;
    public final ImageView mp3Check;
    public final LinearLayout mp3Option;
    public final ImageView wavCheck;
    public final LinearLayout wavOption;
    public final ImageView wmaCheck;
    public final LinearLayout wmaOption;
    /**
     * Nonzero means a rebind is pending; after construction only bit 0 is ever set.
     */
    private long mDirtyFlags;
    
    /**
     * The 0 passed to the superclass reserves no observable slots, which is why onFieldChange has
     * nothing to handle.
     */
    public AudioConversionBottomSheetDialogBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // All bits are set so the binding counts as pending until invalidateAll narrows the flag
        // to bit 0.
        this.mDirtyFlags = -1L;
        // 15 slots: the root at 0 by tag, and the 14 views at 1 to 14 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, AudioConversionBottomSheetDialogBinding.sIncludes, AudioConversionBottomSheetDialogBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        // Clears the layout tag on the root, so calling bind on this same view afterwards fails
        // its tag check.
        this.mboundView0.setTag(null);
        this.cancelView = (TextView)mapBindings[1];
        this.confirmView = (TextView)mapBindings[2];
        // Each cast must match the view class declared at that id in the layout; a different class
        // throws ClassCastException while the binding is being built.
        this.mp3Option = (LinearLayout)mapBindings[3];
        this.mp3Check = (ImageView)mapBindings[4];
        this.aacOption = (LinearLayout)mapBindings[5];
        this.aacCheck = (ImageView)mapBindings[6];
        this.m4aOption = (LinearLayout)mapBindings[7];
        this.m4aCheck = (ImageView)mapBindings[8];
        this.flacOption = (LinearLayout)mapBindings[9];
        this.flacCheck = (ImageView)mapBindings[10];
        this.wmaOption = (LinearLayout)mapBindings[11];
        this.wmaCheck = (ImageView)mapBindings[12];
        this.wavOption = (LinearLayout)mapBindings[13];
        this.wavCheck = (ImageView)mapBindings[14];
        // Attaches this binding to the root view so the library can find it again from that view.
        this.setRootTag(root);
        // Schedules the first executeBindings pass, which only clears the flag.
        this.invalidateAll();
    }
    
    /**
     * With attachToRoot false the new view is not added to root, which then only supplies layout
     * params; root may be null.
     */
    public static AudioConversionBottomSheetDialogBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Goes through the mapper, which calls bind on the inflated root.
        return DataBindingUtil.inflate(inflater, R.layout.layout_audio_conversion_bottom_sheet_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static AudioConversionBottomSheetDialogBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from layout_audio_conversion_bottom_sheet_dialog passes; any other view throws.
        if ("layout/layout_audio_conversion_bottom_sheet_dialog_0".equals(view.getTag())) {
            return new AudioConversionBottomSheetDialogBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses.
            this.mDirtyFlags = 1L;
        }
        // Runs outside the lock; the library calls executeBindings later rather than binding here.
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a flag set on another thread is seen.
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
        // Never reached for a real field, because the constructor reserved no observable slots;
        // false means nothing needs rebinding.
        return false;
    }
    
    /**
     * Called by the library after requestRebind or executePendingBindings.
     */
    @Override
    protected void executeBindings() {
        // Nothing is bound; clearing the flag ends the pending state.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
