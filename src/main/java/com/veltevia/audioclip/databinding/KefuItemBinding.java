package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.audioclip.bean.KefuInfo;
import com.peldevik.audioclip.viewmodel.item.KefuItemViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binds one row of the customer service FAQ list (kefu_item), which bindingcollectionadapter2
 * fills through ItemBinding.of(1, R.layout.kefu_item) in the peldevik LoginViewModel. Variable 1
 * is the row's KefuItemViewModel: the row shows kefuInfo's title and a tap runs itemClickCommand.
 */
public class KefuItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // Bits: 0x1 item view model replaced, 0x2 full rebind.
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    @Nullable
    private KefuItemViewModel viewModel;

    public KefuItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // Two slots, both found by tag: the root and the title.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, KefuItemBinding.sIncludes, null);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView)mapBindings[1];
        this.mboundView1.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static KefuItemBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from kefu_item passes; any other view throws.
        if ("layout/kefu_item_0".equals(view.getTag())) {
            return new KefuItemBinding(dataBindingComponent, view);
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
     * Id 1 is the item variable bindingcollectionadapter2 sets; it must return true there, or the
     * adapter throws. Any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default: {
                return false;
            }
            case 1: {
                this.setViewModel((KefuItemViewModel)variable);
                return true;
            }
        }
    }

    public void setViewModel(@Nullable final KefuItemViewModel viewModel) {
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
        String title = null;
        BindingCommand itemClickCommand = null;
        final KefuItemViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
            itemClickCommand = viewModel.itemClickCommand;
            KefuInfo kefuInfo = viewModel.kefuInfo;
            if (kefuInfo != null) {
                title = kefuInfo.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            ViewAdapter.onClickCommand(this.mboundView0, itemClickCommand, false);
            TextViewBindingAdapter.setText(this.mboundView1, title);
        }
    }
}
