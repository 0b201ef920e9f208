/*
 * Looks up the question detail screen's root and three text views once, when the binding is built,
 * and binds no data to them. The constructor fills the fields from the slot array, then marks the
 * binding dirty and asks for a rebind. executeBindings only clears the dirty flag, and that flag
 * is what hasPendingBindings reads.
 */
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

/**
 * Binds the question detail screen. It has no variables: the activity writes the question and its
 * answer into the views it looks up here.
 */
public class ActivityQuestionDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers here index the array that mapBindings returns; slot 0 is the root, which is
        // found by its layout tag rather than by an id.
        sViewsWithIds = new SparseIntArray();
        ActivityQuestionDetailBinding.sViewsWithIds.put(R.id.back_view, 1);
        ActivityQuestionDetailBinding.sViewsWithIds.put(R.id.title_text, 2);
        ActivityQuestionDetailBinding.sViewsWithIds.put(R.id.content_text, 3);
    }

    public final TextView backView;
    public final TextView contentText;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final TextView titleText;

    public ActivityQuestionDetailBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The final 0 tells the base class there are no observed local fields, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Four slots: the root plus the three ids put in sViewsWithIds; the casts below follow
        // those slot numbers.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, ActivityQuestionDetailBinding.sIncludes, ActivityQuestionDetailBinding.sViewsWithIds);
        this.backView = (TextView)mapBindings[1];
        this.contentText = (TextView)mapBindings[3];
        this.mboundView0 = (LinearLayout)mapBindings[0];
        // Clears the layout tag from the root before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        this.titleText = (TextView)mapBindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static ActivityQuestionDetailBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from activity_question_detail passes; any other view throws.
        if ("layout/activity_question_detail_0".equals(view.getTag())) {
            return new ActivityQuestionDetailBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag, so a full invalidate sets exactly that value.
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
        // No layout variable exists, so every id is rejected.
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
