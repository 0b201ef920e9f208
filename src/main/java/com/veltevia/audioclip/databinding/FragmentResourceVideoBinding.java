package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.veltevia.audioclip.viewmodel.ResourceVideoViewModel;
import com.veltevia.audioclip.viewmodel.item.AudioItemViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

/**
 * Binding for layout fragment_resource_video, one tab of the resource picker. Its list shows
 * viewModel.resourceItems through resourceItemBinding (resource_video_item) and resourceAdapter.
 */
public class FragmentResourceVideoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Both views are tagged, so no id map is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final RecyclerView recyclerView;
    private final FrameLayout mboundView0;
    /**
     * Starts as -1 so work is pending before the first pass. Bits: 0x1 means resourceItems
     * changed, 0x2 means viewModel replaced, 0x4 means invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private ResourceVideoViewModel viewModel;

    public FragmentResourceVideoBinding(DataBindingComponent bindingComponent, View root) {
        // 1 observable slot: resourceItems is registered under local id 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
            // 4 is the id of the viewModel variable; any other id returns false.
            case 4:
                setViewModel((ResourceVideoViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(ResourceVideoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onResourceItemsChanged((ObservableArrayList<AudioItemViewModel>) object, fieldId);
        }
        return false;
    }

    private boolean onResourceItemsChanged(ObservableArrayList<AudioItemViewModel> resourceItems, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableArrayList<AudioItemViewModel> resourceItems = null;
        ItemBinding<AudioItemViewModel> resourceItemBinding = null;
        BindingRecyclerViewAdapter<AudioItemViewModel> resourceAdapter = null;
        ResourceVideoViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.resourceItems
                resourceItems = viewModel.resourceItems;
                // read viewModel.resourceItemBinding
                resourceItemBinding = viewModel.resourceItemBinding;
                // read viewModel.resourceAdapter
                resourceAdapter = viewModel.resourceAdapter;
            }
            // Keeps slot 0 on the current model's list. The adapter follows the list's own
            // changes; a change here only hands the same list to the adapter again.
            updateRegistration(0, resourceItems);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null itemBinding (no view model yet) leaves the list without an adapter.
            if (resourceItemBinding != null) {
                BindingRecyclerViewAdapters.setAdapter(this.recyclerView, resourceItemBinding, resourceItems, resourceAdapter,
                        (BindingRecyclerViewAdapter.ItemIds<? super AudioItemViewModel>) null,
                        (BindingRecyclerViewAdapter.ViewHolderFactory) null);
            }
        }
    }

    public static FragmentResourceVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root that does not carry the fragment_resource_video layout tag.
        if (!"layout/fragment_resource_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentResourceVideoBinding(bindingComponent, view);
    }

}
