/*
 * Ties an agreement checkbox and its row to a login view model, and exposes the back button and
 * the login, account, agreement and privacy texts as public fields. setViewModel, onFieldChange
 * and invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings takes those
 * bits. On a new model or a full pass it re-registers agreementChecked at slot 0, installs the
 * toggle command and sets the row's visibility. Any of the three bits refreshes the checked state.
 * agreementChecked is the only observable, so slot 0 is the only local id onFieldChange accepts.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.peldevik.audioclip.viewmodel.LoginViewModel;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binds the login layout. Its one variable is the peldevik LoginViewModel (id 4): the agreement box
 * runs toggleAgreementCommand and shows agreementChecked, and its row is shown only with that view
 * model.
 */
public class ActivityXiaomiLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        ActivityXiaomiLoginBinding.sViewsWithIds.put(R.id.back_iv, 1);
        ActivityXiaomiLoginBinding.sViewsWithIds.put(R.id.tv_login, 2);
        ActivityXiaomiLoginBinding.sViewsWithIds.put(R.id.account_login, 3);
        ActivityXiaomiLoginBinding.sViewsWithIds.put(R.id.agreement_text, 5);
        ActivityXiaomiLoginBinding.sViewsWithIds.put(R.id.privacy_text, 6);
    }
    
    public final TextView accountLogin;
    public final ImageView backIv;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final TextView tvLogin;
    private final CheckBox agreementCheck;
    private final View agreementBlock;
    public final TextView privacyText;
    public final TextView agreementText;
    @Nullable
    private LoginViewModel viewModel;
    
    public ActivityXiaomiLoginBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observable slot, used by agreementChecked at local id 0.
        super(bindingComponent, root, 1);
        // The -1 is replaced by the full-pass bit 0x4 when invalidateAll runs at the end of the
        // constructor.
        this.mDirtyFlags = -1L;
        // Eight slots: the root at 0 and the bound views 4 and 7 by tag, the others by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, ActivityXiaomiLoginBinding.sIncludes, ActivityXiaomiLoginBinding.sViewsWithIds);
        this.accountLogin = (TextView)mapBindings[3];
        this.backIv = (ImageView)mapBindings[1];
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.tvLogin = (TextView)mapBindings[2];
        this.agreementCheck = (CheckBox)mapBindings[4];
        // Views found by tag have the tag cleared after mapping.
        this.agreementCheck.setTag(null);
        this.agreementBlock = (View)mapBindings[7];
        this.agreementBlock.setTag(null);
        this.privacyText = (TextView)mapBindings[6];
        this.agreementText = (TextView)mapBindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public static ActivityXiaomiLoginBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Any view without this layout's tag, null included, throws.
        if ("layout/activity_xiaomi_login_0".equals(view.getTag())) {
            return new ActivityXiaomiLoginBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 agreementChecked changed, 0x2 view model replaced, 0x4 full rebind.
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
     * Only id 4 with a peldevik LoginViewModel is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A value of another type returns false instead of failing in the cast; null is accepted
        // and clears the model.
        if (variableId == 4 && (variable == null || variable instanceof LoginViewModel)) {
            this.setViewModel((LoginViewModel)variable);
            return true;
        }
        return false;
    }
    
    public void setViewModel(@Nullable final LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass redo the registration, click command, visibility and
            // checked state for the new model.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole-object change ObservableBoolean.set sends. Returning true asks
        // the base class for a rebind.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final LoginViewModel viewModel = this.viewModel;
        // Read on every pass. With no model it is null, which unregisters slot 0 and shows the box
        // unchecked.
        ObservableBoolean agreementChecked = viewModel == null ? null : viewModel.agreementChecked;
        // 0x6 means a model change or a full pass, and only then do registration, click command
        // and visibility change. Example: agreementChecked.set(true) gives dirty 0x1, so 0x1 & 0x6
        // is 0 and this block is skipped, while 0x1 & 0x7 is nonzero and the box is set checked.
        if ((dirtyFlags & 0x6L) != 0L) {
            this.updateRegistration(0, agreementChecked);
            ViewAdapter.onClickCommand(this.agreementCheck, viewModel == null ? null : viewModel.toggleAgreementCommand, false);
            // The row is GONE while no model is set, so it takes no space in the layout.
            this.agreementBlock.setVisibility(viewModel == null ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x7L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.agreementCheck, agreementChecked != null && agreementChecked.get());
        }
    }
}
