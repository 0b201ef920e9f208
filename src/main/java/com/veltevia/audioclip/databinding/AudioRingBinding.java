/*
 * Gives typed access to the ringtone-kind sheet: close and confirm buttons, and three rows, each
 * one a LinearLayout paired with an ImageView check mark. mapBindings fills nine slots, and the
 * constructor casts them into the primary fields and then copies each into a second final field.
 * Every view is therefore reachable under two names, and both names always refer to one object.
 * The layout declares no variables, so a rebind only clears the dirty flag, and callers obtain an
 * instance through inflate or bind.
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
 * Binds layout_audio_ring_bottom_sheet_dialog: close and confirm, and three ringtone-kind rows
 * (ringtone, notification, alarm) each with a check icon. No variables. The same views are also
 * exposed under the names the com.peldevik.audioclip AudioRingBottomSheetDialog reads.
 */
public class AudioRingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        AudioRingBinding.sViewsWithIds.put(R.id.btn_close, 1);
        AudioRingBinding.sViewsWithIds.put(R.id.btn_confirm, 2);
        // Rows in the order of the ringtone types 0 to 2.
        AudioRingBinding.sViewsWithIds.put(R.id.layout_option_first, 3);
        // Slots pair up by row: a row's layout sits at an odd slot and its check icon at the next
        // even slot, for example layout_option_second at 5 and iv_check_second at 6.
        AudioRingBinding.sViewsWithIds.put(R.id.iv_check_first, 4);
        AudioRingBinding.sViewsWithIds.put(R.id.layout_option_second, 5);
        AudioRingBinding.sViewsWithIds.put(R.id.iv_check_second, 6);
        AudioRingBinding.sViewsWithIds.put(R.id.layout_option_third, 7);
        AudioRingBinding.sViewsWithIds.put(R.id.iv_check_third, 8);
    }
    
    public final TextView btnClose;
    public final TextView btnConfirm;
    public final ImageView checkFirst;
    public final ImageView checkSecond;
    public final ImageView checkThird;
    private final LinearLayout mboundView0;
    public final LinearLayout optionFirst;
    public final LinearLayout optionSecond;
    public final LinearLayout optionThird;
    private long mDirtyFlags;
    
    // Second names for the same views, under which the other version's dialog reads them.
    public final TextView closeButton;
    public final TextView confirmButton;
    public final LinearLayout firstOptionLayout;
    public final LinearLayout secondOptionLayout;
    public final LinearLayout thirdOptionLayout;
    public final ImageView firstOptionIcon;
    public final ImageView secondOptionIcon;
    public final ImageView thirdOptionIcon;
    
    public AudioRingBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Any nonzero value means pending, and invalidateAll below sets it to 1.
        this.mDirtyFlags = -1L;
        // 9 slots: the root at 0 by tag, and the 8 views at 1 to 8 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, AudioRingBinding.sIncludes, AudioRingBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        // Dropping the layout tag string means a repeated direct bind on this same root fails the
        // tag test and throws.
        this.mboundView0.setTag(null);
        this.btnClose = (TextView)mapBindings[1];
        this.btnConfirm = (TextView)mapBindings[2];
        this.optionFirst = (LinearLayout)mapBindings[3];
        this.checkFirst = (ImageView)mapBindings[4];
        this.optionSecond = (LinearLayout)mapBindings[5];
        this.checkSecond = (ImageView)mapBindings[6];
        this.optionThird = (LinearLayout)mapBindings[7];
        // The casts follow the slot map: LinearLayout for rows, ImageView for checks and TextView
        // for the buttons; a layout whose widget types differ throws ClassCastException here.
        this.checkThird = (ImageView)mapBindings[8];
        // The aliases are assigned only after every primary field is set, so each one copies a
        // filled reference, and because all are final, a pair can never point at different views.
        this.closeButton = this.btnClose;
        this.confirmButton = this.btnConfirm;
        this.firstOptionLayout = this.optionFirst;
        this.secondOptionLayout = this.optionSecond;
        this.thirdOptionLayout = this.optionThird;
        this.firstOptionIcon = this.checkFirst;
        this.secondOptionIcon = this.checkSecond;
        this.thirdOptionIcon = this.checkThird;
        // Records this binding on the root, so the binding can be retrieved from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public static AudioRingBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Goes through the mapper, which calls bind on the inflated root.
        return DataBindingUtil.inflate(inflater, R.layout.layout_audio_ring_bottom_sheet_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    public static AudioRingBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from layout_audio_ring_bottom_sheet_dialog passes; any other view throws.
        if ("layout/layout_audio_ring_bottom_sheet_dialog_0".equals(view.getTag())) {
            return new AudioRingBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Requested once the flag is set, so the resulting pass treats the binding as dirty.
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
        // This layout declares no variables, so every id returns false.
        return false;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered (0 was passed to the superclass), so there is nothing
        // to react to.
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
