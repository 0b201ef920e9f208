/*
 * Keeps five views of one layout in step with a LocalAudioFragmentViewModel by watching its
 * isLoading and isEmpty booleans. Bit 0x1 means isLoading changed, 0x2 means isEmpty changed, 0x4
 * means a new view model was set, and 0x8 means everything is invalid. executeBindings takes and
 * clears these bits under the lock. Mask 0xd then drives the progress bar and the permission view,
 * and mask 0xe drives layoutContainer, so a change to one boolean leaves the other's views alone.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.LocalAudioFragmentViewModel;

/**
 * Binding for layout fragment_local_audio. loadingProgress is shown while viewModel.isLoading is
 * true, and layoutContainer while viewModel.isEmpty is true.
 */
public class FragmentLocalAudioBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These two views have ids but no binding expression, and they fill slots 3 and 4.
        sViewsWithIds.put(R.id.recycler_view_audio, 3);
        sViewsWithIds.put(R.id.permission_view, 4);
    }

    public final LinearLayout layoutContainer;
    public final ProgressBar loadingProgress;
    public final RecyclerView recyclerView;
    public final View permissionView;
    private final FrameLayout frameContainer2;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;
    private LocalAudioFragmentViewModel viewModel;

    public FragmentLocalAudioBinding(DataBindingComponent bindingComponent, View root) {
        // Two observable fields are tracked: slot 0 holds isLoading and slot 1 holds isEmpty.
        super(bindingComponent, root, 2);
        // 5 views in total. recyclerView (3) and permissionView (4) come from sViewsWithIds, so
        // their tags are not cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutContainer = (LinearLayout) bindings[2];
        this.layoutContainer.setTag(null);
        this.frameContainer2 = (FrameLayout) bindings[0];
        this.frameContainer2.setTag(null);
        this.loadingProgress = (ProgressBar) bindings[1];
        this.loadingProgress.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.permissionView = (View) bindings[4];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside both 0xd and 0xe, so a full invalidate runs both branches.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 4 is the viewModel variable. Other ids return false, meaning this layout lacks
            // them.
            case 4:
                setViewModel((LocalAudioFragmentViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(LocalAudioFragmentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 falls inside both masks, so a new view model rereads both booleans and
            // reregisters both slots.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls below. Returning true schedules a
        // rebind.
        switch (localFieldId) {
            case 0:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onEmptyChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onLoadingChanged(ObservableBoolean Loading, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // 0x1 is only in mask 0xd, so a loading change rebinds the progress bar and
                    // the permission view but not layoutContainer.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onEmptyChanged(ObservableBoolean Empty, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // 0x2 is only in mask 0xe, so an empty-state change rebinds layoutContainer
                    // alone.
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock means a change that arrives mid-pass sets new bits and
            // triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableBoolean empty = null;
        int viewModelLoadingVisibleInvisible = 0;
        int viewModelEmptyVisibleInvisible = 0;
        com.veltevia.audioclip.viewmodel.LocalAudioFragmentViewModel viewModel = this.viewModel;
        android.databinding.ObservableBoolean loading = null;
        boolean viewModelLoading = false;
        boolean viewModelEmpty = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 together.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    loading = viewModel.isLoading;
                }
                // Moves the slot-0 listener onto the current isLoading. Null leaves the slot
                // unregistered.
                updateRegistration(0, loading);


                // A null viewModel or null isLoading reads as false, so the progress bar becomes
                // GONE.
                if (loading != null) {
                    // read viewModel.isLoading.get()
                    viewModelLoading = loading.get();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelLoading) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingVisibleInvisible = ((viewModelLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe is 0x2, 0x4 and 0x8 together.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isEmpty
                    empty = viewModel.isEmpty;
                }
                // Moves the slot-1 listener onto the current isEmpty.
                updateRegistration(1, empty);


                // A null isEmpty reads as false, so layoutContainer becomes GONE.
                if (empty != null) {
                    // read viewModel.isEmpty.get()
                    viewModelEmpty = empty.get();
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelEmpty) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read viewModel.empty.get() ? View.VISIBLE : View.GONE
                viewModelEmptyVisibleInvisible = ((viewModelEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Trace: isEmpty.set(true) sets bit 0x2. Then 0x2 & 0xe is non-zero, so layoutContainer
        // becomes VISIBLE, while 0x2 & 0xd is 0, so the progress bar and the permission view are
        // left as they were.
        if ((dirtyFlags & 0xeL) != 0) {

            this.layoutContainer.setVisibility(viewModelEmptyVisibleInvisible);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // isLoading true shows the bar and false gives GONE. hasPermission has no registration
            // slot, so the permission view changes only when this branch runs, and a null
            // viewModel makes it VISIBLE.
            this.loadingProgress.setVisibility(viewModelLoadingVisibleInvisible);
            // a grant is always followed by a load, so the permission view is reread here
            this.permissionView.setVisibility(viewModel != null && viewModel.hasPermission.get() ? View.GONE : View.VISIBLE);
        }
    }

    public static FragmentLocalAudioBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view throws a RuntimeException.
        if (!"layout/fragment_local_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLocalAudioBinding(bindingComponent, view);
    }

}
