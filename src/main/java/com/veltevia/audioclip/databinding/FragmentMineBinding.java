/*
 * Maps the profile screen's views from a fragment_mine root into fields and binds one click: the
 * view in slot 1 sends the MineViewModel's onClickCommand. The screen hands in the model through
 * setVariable or setViewModel, which sets a dirty bit and requests a rebind. executeBindings then
 * reads and clears the bits and re-attaches the command. No observable fields are registered, so a
 * change inside the model never triggers a rebind on its own.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.MineViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binds the fragment_mine layout (the profile screen NewMineActivity shows) to a MineViewModel.
 * Only the back view is bound, to onClickCommand; the rows and texts are looked up by id and wired
 * by the screen.
 */
public class FragmentMineBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 1 is the bound back view, found by its tag; slots 2 to 25 are found by id.
        sViewsWithIds = new SparseIntArray();
        // The numbers are slot indexes in the array mapBindings returns and match the casts in the
        // constructor. Adding a view needs a new entry here, a larger count in the constructor and
        // a new cast.
        FragmentMineBinding.sViewsWithIds.put(R.id.login_layout, 2);
        FragmentMineBinding.sViewsWithIds.put(R.id.avatar_image, 3);
        FragmentMineBinding.sViewsWithIds.put(R.id.user_name_text, 4);
        FragmentMineBinding.sViewsWithIds.put(R.id.vip_info_layout, 5);
        FragmentMineBinding.sViewsWithIds.put(R.id.vip_level_icon, 6);
        FragmentMineBinding.sViewsWithIds.put(R.id.vip_level_text, 7);
        FragmentMineBinding.sViewsWithIds.put(R.id.expire_date_text, 8);
        FragmentMineBinding.sViewsWithIds.put(R.id.vip_layout, 9);
        FragmentMineBinding.sViewsWithIds.put(R.id.free_count_layout, 10);
        FragmentMineBinding.sViewsWithIds.put(R.id.free_count_text, 11);
        FragmentMineBinding.sViewsWithIds.put(R.id.reward_ad_layout, 12);
        FragmentMineBinding.sViewsWithIds.put(R.id.contact_layout, 13);
        FragmentMineBinding.sViewsWithIds.put(R.id.feedback_layout, 14);
        FragmentMineBinding.sViewsWithIds.put(R.id.pending_feature_layout, 15);
        FragmentMineBinding.sViewsWithIds.put(R.id.rate_layout, 16);
        FragmentMineBinding.sViewsWithIds.put(R.id.agreement_layout, 17);
        FragmentMineBinding.sViewsWithIds.put(R.id.privacy_layout, 18);
        FragmentMineBinding.sViewsWithIds.put(R.id.app_settings_layout, 19);
        FragmentMineBinding.sViewsWithIds.put(R.id.version_layout, 20);
        FragmentMineBinding.sViewsWithIds.put(R.id.version_text, 21);
        FragmentMineBinding.sViewsWithIds.put(R.id.update_layout, 22);
        FragmentMineBinding.sViewsWithIds.put(R.id.logout_layout, 23);
    }

    /**
     * These are public so the screen can set listeners and texts on them directly; executeBindings
     * writes none of them.
     */
    public final TextView agreementLayout;
    public final TextView appSettingsLayout;
    public final ImageView avatarImage;
    public final TextView contactLayout;
    public final TextView expireDateText;
    public final TextView feedbackLayout;
    public final LinearLayout freeCountLayout;
    public final TextView freeCountText;
    public final LinearLayout loginLayout;
    public final TextView logoutLayout;
    // Bits: 0x1 view model replaced, 0x2 full rebind.
    private long mDirtyFlags;
    /**
     * The root and the slot-1 view stay private. The root is reached through getRoot, and the
     * slot-1 view is driven only by the binding.
     */
    private final ScrollView mboundView0;
    private final TextView mboundView1;
    public final TextView pendingFeatureLayout;
    public final TextView privacyLayout;
    public final TextView rateLayout;
    public final TextView rewardAdLayout;
    public final TextView updateLayout;
    public final TextView userNameText;
    public final LinearLayout versionLayout;
    public final TextView versionText;
    public final LinearLayout vipInfoLayout;
    public final TextView vipLayout;
    public final ImageView vipLevelIcon;
    public final TextView vipLevelText;
    /**
     * This is null until the screen passes a model in; executeBindings handles null.
     */
    @Nullable
    private MineViewModel viewModel;

    public FragmentMineBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Zero observable slots: the view model is read as a plain field, so onFieldChange never
        // has anything to report.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 24 slots: the root at 0, the tagged back view at 1, and slots 2 to 23 from the id table.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 24, FragmentMineBinding.sIncludes, FragmentMineBinding.sViewsWithIds);
        this.mboundView0 = (ScrollView)mapBindings[0];
        // The binding tags were only needed to find slots 0 and 1, so they are cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView)mapBindings[1];
        this.mboundView1.setTag(null);
        this.loginLayout = (LinearLayout)mapBindings[2];
        this.avatarImage = (ImageView)mapBindings[3];
        this.userNameText = (TextView)mapBindings[4];
        this.vipInfoLayout = (LinearLayout)mapBindings[5];
        this.vipLevelIcon = (ImageView)mapBindings[6];
        this.vipLevelText = (TextView)mapBindings[7];
        this.expireDateText = (TextView)mapBindings[8];
        this.vipLayout = (TextView)mapBindings[9];
        this.freeCountLayout = (LinearLayout)mapBindings[10];
        this.freeCountText = (TextView)mapBindings[11];
        this.rewardAdLayout = (TextView)mapBindings[12];
        this.contactLayout = (TextView)mapBindings[13];
        this.feedbackLayout = (TextView)mapBindings[14];
        this.pendingFeatureLayout = (TextView)mapBindings[15];
        this.rateLayout = (TextView)mapBindings[16];
        this.agreementLayout = (TextView)mapBindings[17];
        this.privacyLayout = (TextView)mapBindings[18];
        this.appSettingsLayout = (TextView)mapBindings[19];
        this.versionLayout = (LinearLayout)mapBindings[20];
        this.versionText = (TextView)mapBindings[21];
        this.updateLayout = (TextView)mapBindings[22];
        this.logoutLayout = (TextView)mapBindings[23];
        this.setRootTag(root);
        // Sets 0x2 and requests a rebind, so the click command is applied in the first pass even
        // before a model arrives.
        this.invalidateAll();
    }

    public static FragmentMineBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from fragment_mine passes; any other view throws.
        if ("layout/fragment_mine_0".equals(view.getTag())) {
            return new FragmentMineBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone is enough: executeBindings tests the two bits together with 0x3, so either
            // bit leads to the same full pass.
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
     * Only variable id 4, the view model, is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Under id 4, a non-null value that is not a MineViewModel throws ClassCastException from
        // the cast.
        switch (variableId) {
            default: {
                return false;
            }
            case 4: {
                this.setViewModel((MineViewModel)variable);
                return true;
            }
        }
    }

    public void setViewModel(@Nullable final MineViewModel viewModel) {
        // Any call marks 0x1 and schedules a rebind, even with the same model or null.
        // notifyPropertyChanged(4) tells callbacks on this binding that the variable changed.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change arrives here; returning false requests no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BindingCommand onClickCommand = null;
        final MineViewModel viewModel = this.viewModel;
        // With a null model the command stays null, and the slot-1 view is bound again with null
        // in place of its old command.
        if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
            onClickCommand = viewModel.onClickCommand;
        }
        // Example: setViewModel on a fresh binding gives 0x1, and 0x1 & 0x3 is nonzero, so the new
        // model's command is attached. A later pass with flags 0 skips this and leaves the command
        // as it was.
        if ((dirtyFlags & 0x3L) != 0L) {
            ViewAdapter.onClickCommand(this.mboundView1, onClickCommand, false);
        }
    }
}
