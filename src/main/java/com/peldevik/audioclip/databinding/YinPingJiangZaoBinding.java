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
import com.xinqidian.adcommon.base.BaseViewModel;

/**
 * Binds the activity_yinping_jiangzao layout (noise reduction test screen): the ping button decodes
 * to PCM and the ssss button encodes back to MP3. No view depends on the view model, so this class
 * never writes to the views.
 */
public class YinPingJiangZaoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        YinPingJiangZaoBinding.sViewsWithIds.put(R.id.ping, 1);
        YinPingJiangZaoBinding.sViewsWithIds.put(R.id.ssss, 2);
    }

    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final TextView ping;
    public final TextView ssss;
    @Nullable
    private BaseViewModel viewModel;

    public YinPingJiangZaoBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three slots: the root at 0 by tag, and two views at 1 and 2 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, YinPingJiangZaoBinding.sIncludes, YinPingJiangZaoBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.ping = (TextView)mapBindings[1];
        this.ssss = (TextView)mapBindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static YinPingJiangZaoBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from activity_yinping_jiangzao passes; any other view throws.
        if ("layout/activity_yinping_jiangzao_0".equals(view.getTag())) {
            return new YinPingJiangZaoBinding(dataBindingComponent, view);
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
