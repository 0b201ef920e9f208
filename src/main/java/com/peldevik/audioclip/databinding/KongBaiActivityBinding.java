package com.peldevik.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.audioclip.R;
import com.veltevia.audioclip.view.WheelPicker;
import com.xinqidian.adcommon.base.BaseViewModel;

/**
 * Binds the activity_kongbai layout (silent audio maker): three wheel pickers and the create
 * button. No view depends on the view model, so this class never writes to the views.
 */
public class KongBaiActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        KongBaiActivityBinding.sViewsWithIds.put(R.id.hour_picker, 1);
        KongBaiActivityBinding.sViewsWithIds.put(R.id.minute_picker, 2);
        KongBaiActivityBinding.sViewsWithIds.put(R.id.second_picker, 3);
        KongBaiActivityBinding.sViewsWithIds.put(R.id.create_view, 4);
    }

    public final TextView createView;
    public final WheelPicker hourPicker;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final WheelPicker minutePicker;
    public final WheelPicker secondPicker;
    @Nullable
    private BaseViewModel viewModel;

    public KongBaiActivityBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots: the root at 0 by tag, and four views at 1 to 4 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, KongBaiActivityBinding.sIncludes, KongBaiActivityBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.hourPicker = (WheelPicker)mapBindings[1];
        this.minutePicker = (WheelPicker)mapBindings[2];
        this.secondPicker = (WheelPicker)mapBindings[3];
        this.createView = (TextView)mapBindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static KongBaiActivityBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from activity_kongbai passes; any other view throws.
        if ("layout/activity_kongbai_0".equals(view.getTag())) {
            return new KongBaiActivityBinding(dataBindingComponent, view);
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

    /**
     * Id 1 (the screen's initVariableId) stores the view model; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default: {
                return false;
            }
            case 1: {
                this.setViewModel((BaseViewModel)variable);
                return true;
            }
        }
    }

    /**
     * Only stores the reference; executeBindings reads nothing from it.
     */
    public void setViewModel(@Nullable final BaseViewModel viewModel) {
        this.viewModel = viewModel;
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
