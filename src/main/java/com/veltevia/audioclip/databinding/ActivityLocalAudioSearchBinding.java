/*
 * Drives the local audio search screen from LocalAudioSearchViewModel. Three observable booleans
 * set the visibility of the spinner and the empty text and the enabled state of the confirm
 * button, and a BindingCommand is attached to the back view. The local names isSearching,
 * isSearchEmpty and isSearchEnabled are read from the model fields showLoading, showEmpty and
 * confirmEnabled. Bits in mDirtyFlags record what changed, and executeBindings clears them and
 * updates only the matching views.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.LocalAudioSearchViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout activity_local_audio_search. From LocalAudioSearchViewModel: back runs
 * refreshCommand (finish), the spinner shows while isSearching, the "no results" text while
 * isSearchEmpty, and the confirm button is enabled while isSearchEnabled.
 */
public class ActivityLocalAudioSearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views 1-4 carry binding tags; the search field and the list are found by id.
        sViewsWithIds = new SparseIntArray();
        // Only the search field (5) and the list (6) go by id; slots 1 to 4 carry binding tags
        // because the binding writes to them.
        sViewsWithIds.put(R.id.search_edit, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }

    private final LinearLayout mboundView0;
    private final View backButton;
    private final ProgressBar loadingView;
    private final TextView emptyView;
    public final View confirmButton;
    public final EditText searchEdit;
    public final RecyclerView recyclerView;
    @Nullable
    private LocalAudioSearchViewModel viewModel;
    /**
     * Bits: 0x1 isSearching changed, 0x2 isSearchEmpty changed, 0x4 isSearchEnabled changed, 0x8
     * viewModel replaced, 0x10 invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityLocalAudioSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observables: isSearching (0), isSearchEmpty (1), isSearchEnabled (2).
        super(bindingComponent, root, 3);
        // 7 slots: the root, the four tagged views and the two ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // backButton, loadingView and emptyView are private, so only this binding sets them.
        this.backButton = (View) bindings[1];
        this.backButton.setTag(null);
        this.loadingView = (ProgressBar) bindings[2];
        this.loadingView.setTag(null);
        this.emptyView = (TextView) bindings[3];
        this.emptyView.setTag(null);
        this.confirmButton = (View) bindings[4];
        this.confirmButton.setTag(null);
        this.searchEdit = (EditText) bindings[5];
        this.recyclerView = (RecyclerView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 falls inside all four masks, so a full rebind redoes the registrations, the
            // click command and all three views.
            mDirtyFlags = 0x10L;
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
        // 4 (viewModel) is the id the screen passes.
        if (variableId == 4) {
            // The cast is unchecked, so a non-null object of another type under id 4 throws
            // ClassCastException.
            setViewModel((LocalAudioSearchViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable LocalAudioSearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public LocalAudioSearchViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        // Slots 0, 1 and 2 (showLoading, showEmpty, confirmEnabled) map to bits 0x1, 0x2 and 0x4.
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
            case 2:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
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
            // The flags are taken and zeroed under the lock, so a change during the pass schedules
            // another pass instead of being dropped.
            mDirtyFlags = 0;
        }
        LocalAudioSearchViewModel viewModel = this.viewModel;
        ObservableBoolean isSearching = null;
        ObservableBoolean isSearchEmpty = null;
        ObservableBoolean isSearchEnabled = null;
        BindingCommand refreshCommand = null;
        // Without a model all four stay null: the registrations are dropped, null is passed as the
        // click command, the spinner and empty text are hidden and confirm is disabled.
        if (viewModel != null) {
            isSearching = viewModel.showLoading;
            isSearchEmpty = viewModel.showEmpty;
            isSearchEnabled = viewModel.confirmEnabled;
            refreshCommand = viewModel.refreshCommand;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            updateRegistration(0, isSearching);
            updateRegistration(1, isSearchEmpty);
            updateRegistration(2, isSearchEnabled);
            // The click command is rebound only on a new model or a full rebind; refreshCommand is
            // not observed, so a later change to that field is not picked up.
            ViewAdapter.onClickCommand(this.backButton, refreshCommand, false);
        }
        // For example, confirmEnabled turning true sets 0x4. Of the masks 0x18, 0x19, 0x1a and
        // 0x1c only 0x1c matches, so just setEnabled(true) runs.
        if ((dirtyFlags & 0x19L) != 0) {
            // GONE rather than INVISIBLE frees the spinner's space in the layout.
            this.loadingView.setVisibility(isSearching != null && isSearching.get() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.emptyView.setVisibility(isSearchEmpty != null && isSearchEmpty.get() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.confirmButton.setEnabled(isSearchEnabled != null && isSearchEnabled.get());
        }
    }

    public static ActivityLocalAudioSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view that lacks this layout's root tag is refused with an exception.
        if (!"layout/activity_local_audio_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLocalAudioSearchBinding(bindingComponent, view);
    }
}
