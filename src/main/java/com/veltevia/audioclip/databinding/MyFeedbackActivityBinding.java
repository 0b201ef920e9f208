/*
 * Binds the feedback form's views without binding any data. The constructor maps the root, a back
 * button, the feedback and contact edit fields and a submit button into fields. The binding
 * watches nothing, so invalidateAll, hasPendingBindings and executeBindings only set, test and
 * clear a one-bit flag.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;

/**
 * Binds the feedback form. It has no variables, so the class only looks up views and tracks a
 * single full-rebind flag.
 */
public class MyFeedbackActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Resource id to slot index for the four views found by id; the root has no entry and is found
     * by its layout tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        MyFeedbackActivityBinding.sViewsWithIds.put(R.id.back_button, 1);
        MyFeedbackActivityBinding.sViewsWithIds.put(R.id.feedback_edit, 2);
        MyFeedbackActivityBinding.sViewsWithIds.put(R.id.contact_edit, 3);
        // Slot 4 is submit_button; the constructor casts mapBindings[4] to TextView, so a change
        // of slot or view type here must be matched there.
        MyFeedbackActivityBinding.sViewsWithIds.put(R.id.submit_button, 4);
    }

    public final TextView backButton;
    public final EditText contactEdit;
    public final EditText feedbackEdit;
    /**
     * Starts at -1, then invalidateAll narrows it to 1; any nonzero value means executeBindings
     * has not run since the last invalidation.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final TextView submitButton;

    public MyFeedbackActivityBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 0 observable slots, matching onFieldChange, which never claims a change.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Five slots: the root at 0 by tag, and four views at 1 to 4 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, MyFeedbackActivityBinding.sIncludes, MyFeedbackActivityBinding.sViewsWithIds);
        this.backButton = (TextView)mapBindings[1];
        // The fields are filled out of slot order: contact_edit is slot 3 and feedback_edit slot
        // 2, so each index must match its put in the static block, not the line's position.
        this.contactEdit = (EditText)mapBindings[3];
        this.feedbackEdit = (EditText)mapBindings[2];
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.submitButton = (TextView)mapBindings[4];
        // Stores the binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static MyFeedbackActivityBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from activity_my_feedback passes; any other view throws.
        if ("layout/activity_my_feedback_0".equals(view.getTag())) {
            return new MyFeedbackActivityBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // requestRebind schedules a pass that ends in executeBindings, which clears the flag.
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
        // The layout has no variables, so no id is accepted.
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
