/*
 * Binds the splash layout, which has no variables: the constructor maps the root and the app name
 * text, and the rebind cycle only sets and clears one flag.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;

/**
 * Binding for layout activity_my_splash: the app's name while the main screen is opened.
 */
public class MySplashActivityBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv_app_name, 1);
    }
    public final LinearLayout rootLayout;
    public final TextView appNameText;
    private long dirtyFlags = -1L;

    public MySplashActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0, matched by its layout tag, and the app name at 1, found
        // through viewIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.appNameText = (TextView) bindings[1];
        setRootTag(root);
        // Replaces the initial -1 with bit 0x1 and schedules the first, empty, executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flag is the whole rebind and hasPendingBindings turns
        // false.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static MySplashActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any view not inflated from activity_my_splash, since only that root carries
        // this tag.
        if (!"layout/activity_my_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MySplashActivityBinding(bindingComponent, view);
    }
}
