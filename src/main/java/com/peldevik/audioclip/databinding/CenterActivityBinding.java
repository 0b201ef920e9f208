package com.peldevik.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.audioclip.R;
import com.peldevik.audioclip.viewmodel.LoginViewModel;
import com.peldevik.audioclip.viewmodel.item.KefuItemViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

/**
 * Binds the activity_center layout (customer service centre) to the peldevik LoginViewModel, set
 * under variable id 1. The FAQ list is a RecyclerView filled through bindingcollectionadapter2
 * with kefuItems, kefuItemBinding (kefu_item, variable 1) and kefuAdapter. The back, share and
 * WeChat views are looked up by id and wired by the screen.
 */
public class CenterActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 1 is the bound list, found by its tag; slots 2 to 4 are found by id.
        sViewsWithIds = new SparseIntArray();
        CenterActivityBinding.sViewsWithIds.put(R.id.back_view, 2);
        CenterActivityBinding.sViewsWithIds.put(R.id.share_view, 3);
        CenterActivityBinding.sViewsWithIds.put(R.id.wechat_kefu_view, 4);
    }

    public final TextView backView;
    // Bits: 0x1 view model replaced, 0x2 full rebind.
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private final RecyclerView mboundView1;
    public final TextView shareView;
    @Nullable
    private LoginViewModel viewModel;
    public final TextView wechatKefuView;

    public CenterActivityBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, CenterActivityBinding.sIncludes, CenterActivityBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView)mapBindings[1];
        this.mboundView1.setTag(null);
        this.backView = (TextView)mapBindings[2];
        this.shareView = (TextView)mapBindings[3];
        this.wechatKefuView = (TextView)mapBindings[4];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static CenterActivityBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from activity_center passes; any other view throws.
        if ("layout/activity_center_0".equals(view.getTag())) {
            return new CenterActivityBinding(dataBindingComponent, view);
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
                this.setViewModel((LoginViewModel)variable);
                return true;
            }
        }
    }

    public void setViewModel(@Nullable final LoginViewModel viewModel) {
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
        ItemBinding<KefuItemViewModel> itemBinding = null;
        java.util.List<KefuItemViewModel> items = null;
        BindingRecyclerViewAdapter<KefuItemViewModel> adapter = null;
        final LoginViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
            itemBinding = viewModel.kefuItemBinding;
            items = viewModel.kefuItems;
            adapter = viewModel.kefuAdapter;
        }
        // bindingcollectionadapter2 refuses a null item binding, so the list waits for a view
        // model that has one. The adapter observes kefuItems itself.
        if ((dirtyFlags & 0x3L) != 0L && itemBinding != null) {
            BindingRecyclerViewAdapters.setAdapter(this.mboundView1, itemBinding, items, adapter, null, null);
        }
        if ((dirtyFlags & 0x2L) != 0L) {
            BindingRecyclerViewAdapters.setLayoutManager(this.mboundView1, LayoutManagers.linear());
        }
    }
}
