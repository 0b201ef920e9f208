package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.LoginViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout activity_login (phone and password login). Both LoginActivity classes use it
 * and both pass their view model under id 4: veltevia a {@link LoginViewModel}, peldevik a
 * {@link com.peldevik.audioclip.viewmodel.LoginViewModel}. Peldevik also reads the register, privacy
 * policy and user agreement links.
 *
 * <p>Bound: the phone and password fields two-way to phone/password (veltevia) or
 * account/newPassword (peldevik); the login button enabled by loginEnabled (the flag each screen
 * sets); "Forgot password?" runs forgotPasswordCommand or
 * openResetPasswordCommand. The agreement box (agreementChecked, toggleAgreementCommand), the WeChat
 * login (loginCommand) and the register / agreement / privacy links exist only in the peldevik view
 * model and screen, so their block is shown only with that view model.
 */
public class LoginActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views 1-7 carry binding tags; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 8);
        sViewsWithIds.put(R.id.password_toggle, 9);
        sViewsWithIds.put(R.id.register_text, 10);
        sViewsWithIds.put(R.id.privacy_text, 11);
        sViewsWithIds.put(R.id.agreement_text, 12);
    }

    private final LinearLayout mboundView0;
    public final EditText phoneEdit;
    public final EditText passwordEdit;
    public final View loginButton;
    private final View forgotPasswordText;
    private final CheckBox agreementCheck;
    private final View wechatLoginText;
    private final View peldevikBlock;
    public final View backButton;
    public final View passwordToggle;
    /** Register, privacy policy and user agreement links (peldevik). */
    public final View registerText, privacyText, agreementText;
    /** Either view model type, or null. */
    @Nullable
    private Object viewModel;
    /**
     * Bits: 0x1 phone field changed, 0x2 password field changed, 0x4 login-enabled flag changed,
     * 0x8 agreementChecked changed, 0x10 viewModel replaced, 0x20 invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /** Writes the phone field's text back into the view model (the "@={}" direction). */
    private final InverseBindingListener phoneEditAndroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableField<String> field = phoneField(viewModel);
            if (field != null) {
                field.set(TextViewBindingAdapter.getTextString(phoneEdit));
            }
        }
    };

    /** Writes the password field's text back into the view model. */
    private final InverseBindingListener passwordEditAndroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ObservableField<String> field = passwordField(viewModel);
            if (field != null) {
                field.set(TextViewBindingAdapter.getTextString(passwordEdit));
            }
        }
    };

    public LoginActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four observables: phone field (0), password field (1), login-enabled flag (2),
        // agreementChecked (3).
        super(bindingComponent, root, 4);
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneEdit = (EditText) bindings[1];
        this.phoneEdit.setTag(null);
        this.passwordEdit = (EditText) bindings[2];
        this.passwordEdit.setTag(null);
        this.loginButton = (View) bindings[3];
        this.loginButton.setTag(null);
        this.forgotPasswordText = (View) bindings[4];
        this.forgotPasswordText.setTag(null);
        this.agreementCheck = (CheckBox) bindings[5];
        this.agreementCheck.setTag(null);
        this.wechatLoginText = (View) bindings[6];
        this.wechatLoginText.setTag(null);
        this.peldevikBlock = (View) bindings[7];
        this.peldevikBlock.setTag(null);
        this.backButton = (View) bindings[8];
        this.passwordToggle = (View) bindings[9];
        this.registerText = (View) bindings[10];
        this.privacyText = (View) bindings[11];
        this.agreementText = (View) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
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
        // 4 (viewModel) is the id both screens pass.
        if (variableId == 4 && (variable == null || variable instanceof LoginViewModel
                || variable instanceof com.peldevik.audioclip.viewmodel.LoginViewModel)) {
            setViewModelObject(variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        setViewModelObject(viewModel);
    }

    public void setViewModel(@Nullable com.peldevik.audioclip.viewmodel.LoginViewModel viewModel) {
        setViewModelObject(viewModel);
    }

    private void setViewModelObject(@Nullable Object viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public Object getViewModel() {
        return viewModel;
    }

    @Nullable
    private static ObservableField<String> phoneField(@Nullable Object vm) {
        if (vm instanceof LoginViewModel) {
            return ((LoginViewModel) vm).phone;
        }
        if (vm instanceof com.peldevik.audioclip.viewmodel.LoginViewModel) {
            return ((com.peldevik.audioclip.viewmodel.LoginViewModel) vm).account;
        }
        return null;
    }

    @Nullable
    private static ObservableField<String> passwordField(@Nullable Object vm) {
        if (vm instanceof LoginViewModel) {
            return ((LoginViewModel) vm).password;
        }
        if (vm instanceof com.peldevik.audioclip.viewmodel.LoginViewModel) {
            return ((com.peldevik.audioclip.viewmodel.LoginViewModel) vm).newPassword;
        }
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        synchronized (this) {
            // Local ids 0-3 map to bits 0x1, 0x2, 0x4, 0x8.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Object viewModel = this.viewModel;
        ObservableField<String> phone = phoneField(viewModel);
        ObservableField<String> password = passwordField(viewModel);
        ObservableBoolean loginEnabled = null;
        ObservableBoolean agreementChecked = null;
        BindingCommand forgotCommand = null;
        BindingCommand toggleAgreementCommand = null;
        BindingCommand wechatLoginCommand = null;
        boolean peldevik = false;
        if (viewModel instanceof LoginViewModel) {
            LoginViewModel vm = (LoginViewModel) viewModel;
            loginEnabled = vm.loginEnabled;
            forgotCommand = vm.forgotPasswordCommand;
        } else if (viewModel instanceof com.peldevik.audioclip.viewmodel.LoginViewModel) {
            com.peldevik.audioclip.viewmodel.LoginViewModel vm = (com.peldevik.audioclip.viewmodel.LoginViewModel) viewModel;
            peldevik = true;
            loginEnabled = vm.loginEnabled;
            agreementChecked = vm.agreementChecked;
            forgotCommand = vm.openResetPasswordCommand;
            toggleAgreementCommand = vm.toggleAgreementCommand;
            wechatLoginCommand = vm.loginCommand;
        }
        if ((dirtyFlags & 0x30L) != 0) {
            updateRegistration(0, phone);
            updateRegistration(1, password);
            updateRegistration(2, loginEnabled);
            updateRegistration(3, agreementChecked);
            ViewAdapter.onClickCommand(this.forgotPasswordText, forgotCommand, false);
            ViewAdapter.onClickCommand(this.agreementCheck, toggleAgreementCommand, false);
            ViewAdapter.onClickCommand(this.wechatLoginText, wechatLoginCommand, false);
            this.peldevikBlock.setVisibility(peldevik ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // setText skips an equal text, so typing does not move the cursor.
            TextViewBindingAdapter.setText(this.phoneEdit, phone == null ? null : phone.get());
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.passwordEdit, password == null ? null : password.get());
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.loginButton.setEnabled(loginEnabled != null && loginEnabled.get());
        }
        if ((dirtyFlags & 0x38L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.agreementCheck, agreementChecked != null && agreementChecked.get());
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The text watchers are attached once, on the first pass.
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, phoneEditAndroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, passwordEditAndroidTextAttrChanged);
        }
    }

    public static LoginActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginActivityBinding(bindingComponent, view);
    }
}
