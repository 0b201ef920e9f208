// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): the binding of its activity_feedback layout.
package com.xinqidian.adcommon.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.xinqidian.adcommon.R;

/**
 * Binds the activity_feedback layout: the text field and the submit button, with no variables or
 * observed fields.
 */
public class ActivityFeedbackBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ActivityFeedbackBinding.sViewsWithIds.put(R.id.feedback_edit, 1);
        ActivityFeedbackBinding.sViewsWithIds.put(R.id.submit_button, 2);
    }

    public final EditText feedbackEdit;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final Button submitButton;

    public ActivityFeedbackBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three slots: the root at 0 by tag, the two views at 1 and 2 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, ActivityFeedbackBinding.sIncludes, ActivityFeedbackBinding.sViewsWithIds);
        this.feedbackEdit = (EditText)mapBindings[1];
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.submitButton = (Button)mapBindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityFeedbackBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from activity_feedback passes; any other view throws.
        if ("layout/activity_feedback_0".equals(view.getTag())) {
            return new ActivityFeedbackBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            this.mDirtyFlags = 0L;
        }
    }
}
