/*
 * Turns an inflated activity_main tree into typed view fields and attaches click commands from a
 * MianViewModel to six text views. The constructor maps the views and then calls invalidateAll.
 * setViewModel and invalidateAll each raise a bit in dirtyFlags and ask for a rebind. The
 * framework later runs executeBindings, which takes and clears those bits under the same lock and
 * rewires all six clicks. The layout has no observable fields, so these two calls are the only
 * source of work, and bind builds an instance only over a root carrying this layout's tag.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.MianViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout activity_main: the MianViewModel entries on top, the pages below. Tagged views
 * 1-6 run the view model's commands; the pager and its tabs are found by id.
 */
public class MainActivityBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Views with no binding tag are located by resource id, and the value is the slot they
        // fill in the bindings array, so the tab layout lands at 7 and the pager at 8.
        viewIdMap.put(R.id.tab_layout, 7);
        viewIdMap.put(R.id.view_pager, 8);
    }
    private final LinearLayout rootLayout;
    public final TextView resourceVideoText;
    public final TextView mergeVideoText;
    public final TextView mixVideoText;
    public final TextView videoListText;
    public final TextView vipText;
    public final TextView mineText;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    /** 0x1 means viewModel replaced, 0x2 means invalidateAll. */
    private long dirtyFlags = -1L;
    private MianViewModel viewModel;

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable slots are reserved, which is why onFieldChange can reject every change.
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0, the six tagged text views at 1 to 6, and the two views found
        // by id at 7 and 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resourceVideoText = (TextView) bindings[1];
        this.resourceVideoText.setTag(null);
        this.mergeVideoText = (TextView) bindings[2];
        this.mergeVideoText.setTag(null);
        this.mixVideoText = (TextView) bindings[3];
        this.mixVideoText.setTag(null);
        this.videoListText = (TextView) bindings[4];
        this.videoListText.setTag(null);
        this.vipText = (TextView) bindings[5];
        this.vipText.setTag(null);
        this.mineText = (TextView) bindings[6];
        this.mineText.setTag(null);
        this.tabLayout = (TabLayout) bindings[7];
        this.viewPager = (ViewPager) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: it replaces the starting -1 or any earlier bits
            // with 0x2, which still passes the 0x3 test in executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // 4 is the id the layout gives viewModel; any other id returns false so the caller
            // knows the value was not taken.
            case 4:
                setViewModel((MianViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(MianViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public MianViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Flags are copied and cleared in one locked step, so a setViewModel that lands during the
        // pass sets a fresh bit and causes another rebind instead of being lost.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        MianViewModel viewModel = this.viewModel;
        BindingCommand openResourceVideo = null;
        BindingCommand openResourceVideoMerge = null;
        BindingCommand openResourceVideoMergeRemax = null;
        BindingCommand openVideoList = null;
        BindingCommand openVip = null;
        BindingCommand openNewMine = null;
        // Either bit rebinds everything: a setViewModel alone leaves 0x1, and 0x1 & 0x3 is
        // nonzero.
        if ((flags & 0x3L) != 0) {
            // With no view model each command stays null, and that null is what the six calls
            // below receive.
            if (viewModel != null) {
                openResourceVideo = viewModel.openResourceVideo;
                openResourceVideoMerge = viewModel.openResourceVideoMerge;
                openResourceVideoMergeRemax = viewModel.openResourceVideoMergeRemax;
                openVideoList = viewModel.openVideoList;
                openVip = viewModel.openVip;
                openNewMine = viewModel.openNewMine;
            }
            ViewAdapter.onClickCommand(this.resourceVideoText, openResourceVideo, false);
            ViewAdapter.onClickCommand(this.mergeVideoText, openResourceVideoMerge, false);
            ViewAdapter.onClickCommand(this.mixVideoText, openResourceVideoMergeRemax, false);
            ViewAdapter.onClickCommand(this.videoListText, openVideoList, false);
            ViewAdapter.onClickCommand(this.vipText, openVip, false);
            ViewAdapter.onClickCommand(this.mineText, openNewMine, false);
        }
    }

    public static MainActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainActivityBinding(bindingComponent, view);
    }
}
