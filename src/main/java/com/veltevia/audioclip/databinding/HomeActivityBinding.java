/*
 * Connects an inflated activity_home root to a binding that exposes its frame container. bind
 * checks the root's layout tag first, and the constructor maps the views, clears the root's tag
 * and schedules a first pass. With no variables or observables, each pass only clears the single
 * dirty bit, so hasPendingBindings turns false after the first pass.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.veltevia.audioclip.R;

/**
 * Binding for layout activity_home: a container that holds the tools page.
 */
public class HomeActivityBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Resource id frame_container lands in slot 1; slot 0 is the root, found by its binding
        // tag.
        viewIdMap.put(R.id.frame_container, 1);
    }
    public final FrameLayout frameContainer;
    private long dirtyFlags = -1L;

    public HomeActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap);
        ((View) bindings[0]).setTag(null);
        this.frameContainer = (FrameLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The constructor's call replaces the initial -1 with bit 0, the only flag this
            // binding reads.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    public static HomeActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root from any other layout throws.
        if (!"layout/activity_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeActivityBinding(bindingComponent, view);
    }
}
