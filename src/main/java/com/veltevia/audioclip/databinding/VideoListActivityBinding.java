package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.viewmodel.ResourceVideoViewModel;
import com.veltevia.audioclip.viewmodel.item.VideoItemViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

/**
 * Binds the video list screen to a ResourceVideoViewModel, set under variable id 1. The back view
 * runs refreshCommand; the list is a RecyclerView filled through bindingcollectionadapter2 with
 * the view model's videoItems, videoItemBinding (video_list_item, variable 1) and videoAdapter.
 * The adapter observes videoItems itself, so the list needs no registration here.
 */
public class VideoListActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // Bits: 0x1 view model replaced, 0x2 full rebind.
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final RecyclerView mboundView2;
    @Nullable
    private ResourceVideoViewModel viewModel;

    public VideoListActivityBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Three slots, all found by tag: the root, the back view and the list.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, VideoListActivityBinding.sIncludes, null);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView)mapBindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RecyclerView)mapBindings[2];
        this.mboundView2.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static VideoListActivityBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from activity_video_list passes; any other view throws.
        if ("layout/activity_video_list_0".equals(view.getTag())) {
            return new VideoListActivityBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only variable id 1 is accepted: the screen's initVariableId returns 1.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default: {
                return false;
            }
            case 1: {
                this.setViewModel((ResourceVideoViewModel)variable);
                return true;
            }
        }
    }

    public void setViewModel(@Nullable final ResourceVideoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BindingCommand refreshCommand = null;
        ItemBinding<VideoItemViewModel> itemBinding = null;
        java.util.List<VideoItemViewModel> items = null;
        BindingRecyclerViewAdapter<VideoItemViewModel> adapter = null;
        final ResourceVideoViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
            refreshCommand = viewModel.refreshCommand;
            itemBinding = viewModel.videoItemBinding;
            items = viewModel.videoItems;
            adapter = viewModel.videoAdapter;
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            ViewAdapter.onClickCommand(this.mboundView1, refreshCommand, false);
            // bindingcollectionadapter2 refuses a null item binding, so the list waits for a view
            // model that has one.
            if (itemBinding != null) {
                BindingRecyclerViewAdapters.setAdapter(this.mboundView2, itemBinding, items, adapter, null, null);
            }
        }
        if ((dirtyFlags & 0x2L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.mboundView2, LayoutManagers.linear());
        }
    }
}
