/*
 * Connects the video list layout to AllVideoViewModel. One observable, isEmpty, drives the
 * visibility of the empty text, and every other view is only found and exposed. Three views are
 * exposed under two field names each, both pointing at the same object, so code using either name
 * drives one widget. Changes set bits in mDirtyFlags, and executeBindings clears them and applies
 * the visibility again.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.AllVideoViewModel;

/**
 * Binding for layout activity_all_video (the video list). Both AllVideoActivity classes use it:
 * veltevia reads confirmButton, backView and searchCancel, peldevik reads the same views as
 * nextButton, backButton and cancelSearchButton, and also permissionButton. The "no videos" text is
 * shown while AllVideoViewModel.isEmpty is true, which the screen sets when no video was found.
 */
public class ActivityAllVideoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // View 1 carries a binding tag; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 10 are found by resource id; slot 1, the empty text, is found through its
        // binding tag.
        sViewsWithIds.put(R.id.back_view, 2);
        sViewsWithIds.put(R.id.search_button, 3);
        sViewsWithIds.put(R.id.search_layout, 4);
        sViewsWithIds.put(R.id.search_edit, 5);
        sViewsWithIds.put(R.id.search_cancel, 6);
        sViewsWithIds.put(R.id.loading_view, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.confirm_button, 9);
        sViewsWithIds.put(R.id.permission_button, 10);
    }

    private final LinearLayout mboundView0;
    private final TextView emptyView;
    public final View backView;
    /** The same view as backView, under the peldevik name. */
    public final View backButton;
    public final View searchButton;
    public final View searchLayout;
    public final EditText searchEdit;
    public final View searchCancel;
    /** The same view as searchCancel, under the peldevik name. */
    public final View cancelSearchButton;
    public final View loadingView;
    public final RecyclerView recyclerView;
    public final View confirmButton;
    /** The same view as confirmButton, under the peldevik name. */
    public final View nextButton;
    public final View permissionButton;
    @Nullable
    private AllVideoViewModel viewModel;
    /** Bits: 0x1 isEmpty changed, 0x2 viewModel replaced, 0x4 invalidateAll. */
    private long mDirtyFlags = -1L;

    public ActivityAllVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable: isEmpty (0).
        super(bindingComponent, root, 1);
        // 11 slots: the root, the empty text and the nine ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emptyView = (TextView) bindings[1];
        this.emptyView.setTag(null);
        this.backView = (View) bindings[2];
        // Taken from backView rather than from a slot of its own, so both fields hold one view,
        // and changing that slot changes both names.
        this.backButton = this.backView;
        this.searchButton = (View) bindings[3];
        this.searchLayout = (View) bindings[4];
        this.searchEdit = (EditText) bindings[5];
        this.searchCancel = (View) bindings[6];
        this.cancelSearchButton = this.searchCancel;
        this.loadingView = (View) bindings[7];
        this.recyclerView = (RecyclerView) bindings[8];
        this.confirmButton = (View) bindings[9];
        this.nextButton = this.confirmButton;
        this.permissionButton = (View) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone reaches the single branch in executeBindings, whose mask 0x7 covers every
            // bit.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 4 (viewModel) is the id both screens pass.
        if (variableId == 4 && (variable == null || variable instanceof AllVideoViewModel)) {
            setViewModel((AllVideoViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable AllVideoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Announces property 4 to observers of this binding, the same id setVariable takes.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public AllVideoViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists here, and only a whole-value change (fieldId 0) counts.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AllVideoViewModel viewModel = this.viewModel;
        ObservableBoolean isEmpty = null;
        // Any set bit reaches this one branch, so registration is redone on every pass, even for a
        // plain isEmpty change, where it leaves the listener on the same observable.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                isEmpty = viewModel.isEmpty;
            }
            updateRegistration(0, isEmpty);
            // A missing model counts as not empty, so the text stays gone. For example, isEmpty
            // turning true sets 0x1, which passes mask 0x7, and the text becomes VISIBLE.
            boolean empty = isEmpty != null && isEmpty.get();
            this.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    public static ActivityAllVideoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view that lacks this layout's root tag is refused with an exception.
        if (!"layout/activity_all_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAllVideoBinding(bindingComponent, view);
    }
}
