package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;

/**
 * Binds the login layout. It has no variables, so the class only looks up views and tracks a
 * single full-rebind flag.
 */
public class ActivityXiaomiLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ActivityXiaomiLoginBinding.sViewsWithIds.put(R.id.back_iv, 1);
        ActivityXiaomiLoginBinding.sViewsWithIds.put(R.id.tv_login, 2);
        ActivityXiaomiLoginBinding.sViewsWithIds.put(R.id.account_login, 3);
    }
    
    public final TextView accountLogin;
    public final ImageView backIv;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final TextView tvLogin;
    
    public ActivityXiaomiLoginBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots: the root at 0 by tag, and three views at 1 to 3 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, ActivityXiaomiLoginBinding.sIncludes, ActivityXiaomiLoginBinding.sViewsWithIds);
        this.accountLogin = (TextView)mapBindings[3];
        this.backIv = (ImageView)mapBindings[1];
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag((Object)null);
        this.tvLogin = (TextView)mapBindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public static ActivityXiaomiLoginBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from activity_xiaomi_login passes; any other view throws.
        if ("layout/activity_xiaomi_login_0".equals(view.getTag())) {
            return new ActivityXiaomiLoginBinding(dataBindingComponent, view);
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
     * No variables exist, so every id is rejected.
     */
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        return false;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Nothing is bound; clearing the flag ends the pending state so hasPendingBindings returns
        // false.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
