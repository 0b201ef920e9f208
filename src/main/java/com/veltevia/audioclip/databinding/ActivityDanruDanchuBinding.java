/*
 * Mirrors two AuditionViewModel observables, startPosition and endPosition, into the two time
 * labels of the fade screen through the data binding library. The title, convert button, image,
 * progress bar and time picker are only found and exposed for the screen to drive. setViewModel
 * and observable changes set bits in mDirtyFlags, and executeBindings consumes them to rewrite
 * only the affected label.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.util.DateFormatUtil;
import com.veltevia.audioclip.viewmodel.AuditionViewModel;


/**
 * Binding for layout activity_danrudanchu (fade in / fade out). The played and total seconds of
 * AuditionViewModel are shown as mm:ss beside the progress bar. The variable arrives under id 1.
 */
public class ActivityDanruDanchuBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views 1 and 2 carry binding tags; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 7 are found by id; slots 1 and 2 are the two labels, found by their tags.
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.convert_button, 4);
        sViewsWithIds.put(R.id.rotate_image, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
        sViewsWithIds.put(R.id.select_time_view, 7);
    }

    private final LinearLayout mboundView0;
    private final TextView startTimeText;
    private final TextView endTimeText;
    public final TextView titleText;
    public final View convertButton;
    public final View rotateImage;
    public final ProgressBar progressBar;
    public final View selectTimeView;
    @Nullable
    private AuditionViewModel viewModel;
    /**
     * Bits: 0x1 startPosition changed, 0x2 endPosition changed, 0x4 viewModel replaced, 0x8
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityDanruDanchuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observables: startPosition (0), endPosition (1).
        super(bindingComponent, root, 2);
        // 8 slots: the root, the two labels and the five ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.startTimeText = (TextView) bindings[1];
        this.startTimeText.setTag(null);
        this.endTimeText = (TextView) bindings[2];
        this.endTimeText.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.convertButton = (View) bindings[4];
        this.rotateImage = (View) bindings[5];
        this.progressBar = (ProgressBar) bindings[6];
        this.selectTimeView = (View) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside every mask in executeBindings (0xc, 0xd and 0xe), so a full rebind
            // redoes both registrations and both labels.
            mDirtyFlags = 0x8L;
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
        // 1 (baseViewModel) is the id the screen passes.
        if (variableId == 1) {
            // The cast is unchecked, so a non-null object of another type under id 1 throws
            // ClassCastException instead of returning false.
            setViewModel((AuditionViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable AuditionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 reaches the registration branch and both labels, since a new model may hold
            // different observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public AuditionViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (fieldId 0) of a registered observable marks it dirty; any
        // other field id is ignored.
        if (fieldId != 0) {
            return false;
        }
        // Slot 0 (startPosition) maps to 0x1 and slot 1 (endPosition) to 0x2, matching the
        // updateRegistration calls below.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags in one locked step keeps a concurrent change from
            // being lost; that change sets new bits and asks for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuditionViewModel viewModel = this.viewModel;
        ObservableInt startPosition = null;
        ObservableInt endPosition = null;
        if (viewModel != null) {
            startPosition = viewModel.startPosition;
            endPosition = viewModel.endPosition;
        }
        // Re-registration happens only when the model is replaced or everything is invalidated; a
        // plain value change keeps the existing listeners.
        if ((dirtyFlags & 0xcL) != 0) {
            updateRegistration(0, startPosition);
            updateRegistration(1, endPosition);
        }
        // For example, a change to endPosition sets 0x2. Since 0xd & 0x2 is 0, the start label is
        // left alone, while 0xe & 0x2 is nonzero, so only the end label is rewritten. A null model
        // or observable shows 0.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.startTimeText, DateFormatUtil.formatSeconds(startPosition == null ? 0 : startPosition.get()));
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.endTimeText, DateFormatUtil.formatSeconds(endPosition == null ? 0 : endPosition.get()));
        }
    }

    /** Whole seconds as mm:ss, e.g. 95 gives "01:35". */
    public static ActivityDanruDanchuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag marks the root of this layout; any other view is refused with an exception.
        if (!"layout/activity_danrudanchu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDanruDanchuBinding(bindingComponent, view);
    }
}
