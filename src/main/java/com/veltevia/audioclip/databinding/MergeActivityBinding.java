/*
 * Maps an inflated activity_merge tree into fields and pushes AudioUpdateViewModel values into it
 * in three tiers chosen by dirty bits. The layout manager is set only on invalidateAll. The click
 * commands, the title registration and the list adapter are redone when the view model is replaced
 * or everything is invalidated. The title text is rewritten on any bit. The title field is watched
 * through observable slot 0, so a title change comes back through onFieldChange and costs only a
 * text update, and every flag read and write shares the lock on this.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.adapter.MergeAdapter;
import com.veltevia.audioclip.viewmodel.AudioUpdateViewModel;
import com.veltevia.audioclip.viewmodel.item.MergeItemViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

/**
 * Binding for layout activity_merge (merge or mix several audio files). From AudioUpdateViewModel:
 * the title shows title, back runs refreshCommand (finish), "Start" runs nextCommand (walks the
 * items), and the list shows items through itemBinding (merge_item, variable 1) and the view
 * model's MergeAdapter, with a vertical linear layout. The variable arrives under id 1.
 */
public class MergeActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /** Every mapped view carries a binding tag, so no id map is needed. */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mboundView0;
    private final View backButton;
    private final TextView titleText;
    public final RecyclerView recyclerView;
    private final View startButton;
    @Nullable
    private AudioUpdateViewModel viewModel;
    /** Bits: 0x1 title changed, 0x2 viewModel replaced, 0x4 invalidateAll. */
    private long mDirtyFlags = -1L;

    public MergeActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable: title (0). The item list is watched by the adapter itself.
        super(bindingComponent, root, 1);
        // Five slots: the root at 0 and the four tagged views at 1 to 4, all located by tag.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Binding tags are cleared once each view is in its slot; the root instead gets this
        // binding stored on it by setRootTag.
        this.mboundView0.setTag(null);
        this.backButton = (View) bindings[1];
        this.backButton.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        this.startButton = (View) bindings[4];
        this.startButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes all three tests in executeBindings (0x4, 0x6, 0x7), so the first
            // pass after construction does every step.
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
        // 1 (baseViewModel) is the id the screen passes.
        if (variableId == 1) {
            // A variable that is not an AudioUpdateViewModel fails the cast with a
            // ClassCastException.
            setViewModel((AudioUpdateViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable AudioUpdateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public AudioUpdateViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the title field registered in executeBindings, and ObservableField.set
        // reports field id 0, so setting the title lands here.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true lets the base class schedule a rebind for the new 0x1 bit.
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
        AudioUpdateViewModel viewModel = this.viewModel;
        ObservableField<String> title = null;
        BindingCommand refreshCommand = null;
        BindingCommand nextCommand = null;
        ItemBinding<MergeItemViewModel> itemBinding = null;
        ObservableArrayList<MergeItemViewModel> items = null;
        MergeAdapter adapter = null;
        // Every value is read on each pass; the flag tests below decide which values are actually
        // applied.
        if (viewModel != null) {
            title = viewModel.title;
            refreshCommand = viewModel.refreshCommand;
            nextCommand = viewModel.nextCommand;
            itemBinding = viewModel.itemBinding;
            items = viewModel.items;
            adapter = viewModel.adapter;
        }
        // Replacing the view model does not reset the layout manager; only invalidateAll does.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingRecyclerViewAdapters.setLayoutManager(this.recyclerView, LayoutManagers.linear());
        }
        // A title change alone leaves 0x1, and 0x1 & 0x6 is zero, so the commands and adapter are
        // not reattached each time the title is set.
        if ((dirtyFlags & 0x6L) != 0) {
            // Moves the listener from the previous title field to the current one; a null title
            // leaves no field watched.
            updateRegistration(0, title);
            ViewAdapter.onClickCommand(this.backButton, refreshCommand, false);
            ViewAdapter.onClickCommand(this.startButton, nextCommand, false);
            // The library refuses a null item binding, so the list waits for a view model.
            if (itemBinding != null) {
                BindingRecyclerViewAdapter<MergeItemViewModel> listAdapter = adapter;
                BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, items, listAdapter, null, null);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With no view model or no title field, the text is set to null.
            TextViewBindingAdapter.setText(this.titleText, title == null ? null : title.get());
        }
    }

    public static MergeActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_merge is accepted; any other view throws.
        if (!"layout/activity_merge_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MergeActivityBinding(bindingComponent, view);
    }
}
