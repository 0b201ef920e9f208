/*
 * Connects the activity_resource_video layout to a ResourceVideoViewModel through dirty bits in
 * mDirtyFlags. The static bind method checks the root's layout tag, and the constructor maps the
 * views and calls invalidateAll so the first pass writes every view. setViewModel and a change to
 * the model's title field each set a bit and request a rebind. executeBindings then takes and
 * clears the bits under the lock and writes only the views those bits cover.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.ResourceVideoViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binds the activity_resource_video layout to a ResourceVideoViewModel, set under variable id 1.
 * The back view runs refreshCommand, the title shows title and the confirm view runs
 * confirmCommand. The tab layout and the view pager are only looked up by id.
 */
public class ResourceVideoActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 3 are the bound views, found by their tags; slots 4 and 5 are found by id.
        sViewsWithIds = new SparseIntArray();
        ResourceVideoActivityBinding.sViewsWithIds.put(R.id.tab_layout, 4);
        ResourceVideoActivityBinding.sViewsWithIds.put(R.id.view_pager, 5);
    }

    // Bits: 0x1 title changed, 0x2 view model replaced, 0x4 full rebind.
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    @Nullable
    private ResourceVideoViewModel viewModel;

    public ResourceVideoActivityBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observable slot: 0 title.
        super(bindingComponent, root, 1);
        // -1 sets every bit, so hasPendingBindings is true from the start; invalidateAll then
        // narrows it to 0x4.
        this.mDirtyFlags = -1L;
        // Returns an array of 6: indexes 0 to 3 come from binding tags and indexes 4 and 5 come
        // from the id table.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, ResourceVideoActivityBinding.sIncludes, ResourceVideoActivityBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView)mapBindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView)mapBindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView)mapBindings[3];
        this.mboundView3.setTag(null);
        this.tabLayout = (TabLayout)mapBindings[4];
        this.viewPager = (ViewPager)mapBindings[5];
        this.setRootTag(root);
        // The 0x4 bit is in both the 0x7 and 0x6 masks, so the first pass writes the title and
        // both click commands, as nulls if no model is set yet.
        this.invalidateAll();
    }

    public static ResourceVideoActivityBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from activity_resource_video passes; any other view throws.
        if ("layout/activity_resource_video_0".equals(view.getTag())) {
            return new ResourceVideoActivityBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 0x4 already selects every block in
            // executeBindings, so any other set bit would add nothing.
            this.mDirtyFlags = 4L;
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
            // 0x2 falls in both masks, so a new model rewires both click commands and rereads the
            // title.
            this.mDirtyFlags |= 0x2L;
        }
        // Tells property-change listeners on this binding that variable 1 changed.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 (title) exists; only fieldId 0, a whole-object change, marks it.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                // Only 0x1 is set, so the next pass rewrites the title text and leaves the click
                // handlers alone.
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the same lock means a change that arrives during the pass
            // sets fresh bits for another pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String titleText = null;
        BindingCommand refreshCommand = null;
        BindingCommand confirmCommand = null;
        final ResourceVideoViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x7L) != 0L) {
            ObservableField<String> field = null;
            if (viewModel != null) {
                field = viewModel.title;
            }
            // Moves the slot 0 listener to the current model's title field, or drops it when there
            // is none, so a replaced model's title no longer marks this binding dirty.
            this.updateRegistration(0, field);
            if (field != null) {
                titleText = field.get();
            }
        }
        // Example: a title-only change leaves flags at 0x1, and 0x1 & 0x6 is 0, so the commands
        // are skipped; 0x1 & 0x7 is nonzero, so the text is still rewritten.
        if ((dirtyFlags & 0x6L) != 0L && viewModel != null) {
            refreshCommand = viewModel.refreshCommand;
            confirmCommand = viewModel.confirmCommand;
        }
        if ((dirtyFlags & 0x6L) != 0L) {
            ViewAdapter.onClickCommand(this.mboundView1, refreshCommand, false);
            ViewAdapter.onClickCommand(this.mboundView3, confirmCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            // titleText stays null when the model or its title field is null.
            TextViewBindingAdapter.setText(this.mboundView2, titleText);
        }
    }
}
