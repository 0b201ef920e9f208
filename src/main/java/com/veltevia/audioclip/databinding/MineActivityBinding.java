/*
 * Connects the "me" page views to a MineViewModel. After the views are mapped, setViewModel and
 * each change to the observed isVipEnabled OR a bit into mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and redoes only what a set bit
 * covers: the click command and the isVipEnabled registration when the view model is new or on a
 * full rebind, and the VIP row's visibility on any of the three bits.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.MineViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout activity_mine (the "me" page). From MineViewModel: back runs onClickCommand
 * (finish), and the VIP row is shown only while isVipEnabled is true.
 */
public class MineActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views 1 and 2 carry binding tags; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_name_text, 3);
        sViewsWithIds.put(R.id.login_item, 4);
        sViewsWithIds.put(R.id.feedback_item, 5);
        sViewsWithIds.put(R.id.developing_item, 6);
        sViewsWithIds.put(R.id.rate_item, 7);
        sViewsWithIds.put(R.id.user_agreement_item, 8);
        sViewsWithIds.put(R.id.privacy_policy_item, 9);
        sViewsWithIds.put(R.id.permission_item, 10);
    }

    private final LinearLayout mboundView0;
    private final View backButton;
    public final View vipItem;
    public final TextView userNameText;
    public final View loginItem;
    public final View feedbackItem;
    public final View developingItem;
    public final View rateItem;
    public final View userAgreementItem;
    public final View privacyPolicyItem;
    public final View permissionItem;
    @Nullable
    private MineViewModel viewModel;
    /** Bits: 0x1 isVipEnabled changed, 0x2 viewModel replaced, 0x4 invalidateAll. */
    private long mDirtyFlags = -1L;

    public MineActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable: isVipEnabled (0).
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Tags are cleared only on the views found by their binding tag; the views found by id
        // keep theirs.
        this.mboundView0.setTag(null);
        this.backButton = (View) bindings[1];
        this.backButton.setTag(null);
        this.vipItem = (View) bindings[2];
        this.vipItem.setTag(null);
        this.userNameText = (TextView) bindings[3];
        this.loginItem = (View) bindings[4];
        this.feedbackItem = (View) bindings[5];
        this.developingItem = (View) bindings[6];
        this.rateItem = (View) bindings[7];
        this.userAgreementItem = (View) bindings[8];
        this.privacyPolicyItem = (View) bindings[9];
        this.permissionItem = (View) bindings[10];
        // setRootTag stores this binding on the root so it can be found from the view;
        // invalidateAll then replaces the initial -1 with the full-rebind bit 0x4 and schedules
        // the first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: 0x4 is inside both masks in executeBindings, so any bits
            // it discards are still covered.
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
        // 4 (viewModel) is the id the screen passes.
        if (variableId == 4) {
            // A variable of another type fails this cast with a ClassCastException; null is
            // accepted and clears the view model.
            setViewModel((MineViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable MineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public MineViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the isVipEnabled registration made in executeBindings, and fieldId 0 is a
        // change of the whole value, as set() reports it; the bit 0x1 reaches only the visibility
        // step.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change made while this runs
            // sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineViewModel viewModel = this.viewModel;
        ObservableBoolean isVipEnabled = null;
        BindingCommand onClickCommand = null;
        if (viewModel != null) {
            isVipEnabled = viewModel.isVipEnabled;
            onClickCommand = viewModel.onClickCommand;
        }
        // 0x6 is view model replaced or full rebind. Example: isVipEnabled flips from false to
        // true, dirtyFlags is 0x1, and 0x1 & 0x6 is 0, so the registration and click command are
        // left as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            updateRegistration(0, isVipEnabled);
            ViewAdapter.onClickCommand(this.backButton, onClickCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // In the example 0x1 & 0x7 is 1, so the row turns VISIBLE; a null view model or a
            // false value gives GONE.
            this.vipItem.setVisibility(isVipEnabled != null && isVipEnabled.get() ? View.VISIBLE : View.GONE);
        }
    }

    public static MineActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineActivityBinding(bindingComponent, view);
    }
}
