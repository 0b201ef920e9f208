/*
 * Keeps a LoginViewModel's four registration fields and four EditTexts in step in both directions.
 * Typing runs an InverseBindingListener that writes the text into the matching ObservableField. A
 * change to a field arrives through onFieldChange, which sets that field's dirty bit, and
 * executeBindings then writes the value back into its edit. setViewModel sets the model-replaced
 * bit, so the next pass reads every field and the click command again.
 */
package com.peldevik.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldevik.audioclip.R;
import com.peldevik.audioclip.viewmodel.LoginViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binds the activity_regist layout to a LoginViewModel. The phone, code, password and confirm
 * edits are two-way bound to registerAccount, code, password and confirmPassword; the register
 * button runs registerCommand. The back button and the send code text are only looked up by id.
 */
public class ActivityRegistBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 5 are the bound views, found by their tags; slots 6 and 7 are found by id.
        sViewsWithIds = new SparseIntArray();
        // Slot 6: mapBindings puts the view with id back_button into mapBindings[6], which the
        // constructor reads.
        ActivityRegistBinding.sViewsWithIds.put(R.id.back_button, 6);
        ActivityRegistBinding.sViewsWithIds.put(R.id.send_code_text, 7);
    }

    public final TextView backButton;
    public final EditText codeEdit;
    public final EditText confirmPasswordEdit;
    // Bits: 0x1 registerAccount, 0x2 code, 0x4 password, 0x8 confirmPassword changed,
    // 0x10 view model replaced, 0x20 full rebind.
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final EditText passwordEdit;
    public final EditText phoneEdit;
    public final TextView registButton;
    public final TextView sendCodeText;
    /**
     * Copied into a local at the start of each executeBindings, so one pass works on one model
     * even if setViewModel runs meanwhile.
     */
    @Nullable
    private LoginViewModel viewModel;

    /**
     * Copies what the user types back into viewModel.registerAccount.
     */
    private InverseBindingListener phoneEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // getTextString turns the edit's current text into a String. This listener runs on
            // each text change through the watcher that executeBindings installs.
            String text = TextViewBindingAdapter.getTextString(phoneEdit);
            LoginViewModel viewModel = ActivityRegistBinding.this.viewModel;
            // With no model, or a model whose field is null, the typed text is dropped rather than
            // stored.
            if (viewModel != null && viewModel.registerAccount != null) {
                // set notifies the field, which marks bit 0x1 through onFieldChange. The next pass
                // then finds the edit already holding this text.
                viewModel.registerAccount.set(text);
            }
        }
    };

    /**
     * Copies what the user types back into viewModel.code.
     */
    private InverseBindingListener codeEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(codeEdit);
            LoginViewModel viewModel = ActivityRegistBinding.this.viewModel;
            if (viewModel != null && viewModel.code != null) {
                // Same pattern as the phone listener, for slot 1 and bit 0x2.
                viewModel.code.set(text);
            }
        }
    };

    /**
     * Copies what the user types back into viewModel.password.
     */
    private InverseBindingListener passwordEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(passwordEdit);
            LoginViewModel viewModel = ActivityRegistBinding.this.viewModel;
            if (viewModel != null && viewModel.password != null) {
                // Same pattern, for slot 2 and bit 0x4.
                viewModel.password.set(text);
            }
        }
    };

    /**
     * Copies what the user types back into viewModel.confirmPassword.
     */
    private InverseBindingListener confirmPasswordEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(confirmPasswordEdit);
            LoginViewModel viewModel = ActivityRegistBinding.this.viewModel;
            if (viewModel != null && viewModel.confirmPassword != null) {
                // Same pattern, for slot 3 and bit 0x8.
                viewModel.confirmPassword.set(text);
            }
        }
    };

    /**
     * Needs a root from activity_regist with all eight views present. A missing bound view fails
     * at its setTag call, and a view of another type fails at its cast.
     */
    public ActivityRegistBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Four observable slots: 0 registerAccount, 1 code, 2 password, 3 confirmPassword.
        super(bindingComponent, root, 4);
        // -1 sets every bit. invalidateAll, two steps below, replaces it with 0x20.
        this.mDirtyFlags = -1L;
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, ActivityRegistBinding.sIncludes, ActivityRegistBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        // Clearing the tag after mapBindings has read it leaves the tag free for other code.
        this.mboundView0.setTag(null);
        this.phoneEdit = (EditText)mapBindings[1];
        this.phoneEdit.setTag(null);
        this.codeEdit = (EditText)mapBindings[2];
        this.codeEdit.setTag(null);
        this.passwordEdit = (EditText)mapBindings[3];
        this.passwordEdit.setTag(null);
        this.confirmPasswordEdit = (EditText)mapBindings[4];
        this.confirmPasswordEdit.setTag(null);
        this.registButton = (TextView)mapBindings[5];
        this.registButton.setTag(null);
        this.backButton = (TextView)mapBindings[6];
        this.sendCodeText = (TextView)mapBindings[7];
        // Stores this binding on root, so looking up the binding from that view returns this
        // object.
        this.setRootTag(root);
        // Schedules the first full pass, which also installs the text watchers.
        this.invalidateAll();
    }

    public static ActivityRegistBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from activity_regist passes; any other view throws.
        if ("layout/activity_regist_0".equals(view.getTag())) {
            return new ActivityRegistBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because 0x20 alone already passes every check in
            // executeBindings: each mask there (0x31, 0x32, 0x34, 0x38, 0x30, 0x20) includes it.
            this.mDirtyFlags = 0x20L;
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
        switch (variableId) {
            default: {
                return false;
            }
            case 4: {
                // The cast throws ClassCastException for a value that is not a LoginViewModel.
                // Null passes through and clears the model.
                this.setViewModel((LoginViewModel)variable);
                return true;
            }
        }
    }

    public void setViewModel(@Nullable final LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 makes the next pass re-read all four fields and the command, and move slots 0
            // to 3 onto the new model's fields.
            this.mDirtyFlags |= 0x10L;
        }
        // Tells listeners on this binding that variable 4 has changed.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a whole-object change, marks the slot's bit.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 3) {
            return false;
        }
        // Example: the password field changes in slot 2, so 1L << 2 = 0x4 is set and the password
        // check, mask 0x34, runs.
        synchronized (this) {
            this.mDirtyFlags |= 1L << localFieldId;
        }
        // Returning true tells the base class the change matters, so it requests a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared in one locked step, so a bit set during the rest of this pass
            // starts a new pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final LoginViewModel viewModel = this.viewModel;
        // These locals stay null when there is no model. The edits are then unregistered and their
        // text set to null, which shows them empty.
        ObservableField<String> registerAccount = null;
        ObservableField<String> code = null;
        ObservableField<String> password = null;
        ObservableField<String> confirmPassword = null;
        BindingCommand registerCommand = null;
        if (viewModel != null) {
            registerAccount = viewModel.registerAccount;
            code = viewModel.code;
            password = viewModel.password;
            confirmPassword = viewModel.confirmPassword;
            registerCommand = viewModel.registerCommand;
        }
        // setText skips the write when the text is already equal, so typing does not loop back.
        if ((dirtyFlags & 0x31L) != 0L) {
            // updateRegistration moves slot 0's listener to this field and drops the old one, so
            // changes to a replaced field are no longer heard.
            this.updateRegistration(0, registerAccount);
            TextViewBindingAdapter.setText(this.phoneEdit, registerAccount != null ? registerAccount.get() : null);
        }
        // Mask example: 0x32 means code changed (0x2), model replaced (0x10) or full rebind
        // (0x20).
        if ((dirtyFlags & 0x32L) != 0L) {
            this.updateRegistration(1, code);
            TextViewBindingAdapter.setText(this.codeEdit, code != null ? code.get() : null);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            this.updateRegistration(2, password);
            TextViewBindingAdapter.setText(this.passwordEdit, password != null ? password.get() : null);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            this.updateRegistration(3, confirmPassword);
            TextViewBindingAdapter.setText(this.confirmPasswordEdit, confirmPassword != null ? confirmPassword.get() : null);
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            // The click is rebound only when the model changes or on a full rebind. A field change
            // alone leaves the command as it was.
            ViewAdapter.onClickCommand(this.registButton, registerCommand, false);
        }
        // The watchers are installed once, on the full rebind.
        if ((dirtyFlags & 0x20L) != 0L) {
            // The watchers read this.viewModel only when text changes, so they need no reinstall
            // when the model is replaced.
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, this.phoneEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, this.codeEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, this.passwordEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordEdit, null, null, null, this.confirmPasswordEditandroidTextAttrChanged);
        }
    }
}
