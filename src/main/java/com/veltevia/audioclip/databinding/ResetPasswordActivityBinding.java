/*
 * Keeps the reset password form and a LoginViewModel in step in both directions. Each of the three
 * edits passes typed text through its InverseBindingListener into an ObservableField; that field's
 * change reaches onFieldChange, which ORs a per-field bit into mDirtyFlags, and executeBindings
 * then writes only the marked fields back to the edits. Replacing the view model sets one bit that
 * refreshes every field, re-registers all three observables and rebinds both click commands, while
 * the text watchers are installed only on a full rebind.
 */
package com.veltevia.audioclip.databinding;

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

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.LoginViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binds the activity_reset_password layout to a LoginViewModel. The phone, password and code edits
 * are two-way bound to the view model's phone, password and codeText; the send code text runs
 * sendCodeCommand and the reset text resetPasswordCommand. The other views are only looked up by id.
 */
public class ResetPasswordActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 3, 7 and 8 are the bound views, found by their tags; slots 4 to 6 by id.
        sViewsWithIds = new SparseIntArray();
        ResetPasswordActivityBinding.sViewsWithIds.put(R.id.back_button, 4);
        ResetPasswordActivityBinding.sViewsWithIds.put(R.id.password_toggle, 5);
        ResetPasswordActivityBinding.sViewsWithIds.put(R.id.submit_button, 6);
    }

    public final TextView backButton;
    // Bits: 0x1 phone changed, 0x2 password changed, 0x4 view model replaced, 0x8 full rebind,
    // 0x10 code changed.
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final EditText passwordEdit;
    public final TextView passwordToggle;
    public final EditText phoneEdit;
    public final TextView sendCodeText;
    public final TextView submitButton;
    /**
     * Private because they are reached only through the bindings below: the code edit at slot 7
     * and the reset text at slot 8, both found by tag.
     */
    private final EditText codeEdit;
    private final TextView resetButton;
    @Nullable
    private LoginViewModel viewModel;

    /**
     * Copies what the user types back into viewModel.phone.
     */
    private InverseBindingListener phoneEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // With no view model or a null field the typed text is dropped. The set notifies slot
            // 0, so onFieldChange marks 0x1 and the next rebind compares the same text with the
            // edit's own.
            String text = TextViewBindingAdapter.getTextString(phoneEdit);
            LoginViewModel viewModel = ResetPasswordActivityBinding.this.viewModel;
            if (viewModel != null && viewModel.phone != null) {
                viewModel.phone.set(text);
            }
        }
    };

    /**
     * Copies what the user types back into viewModel.password.
     */
    private InverseBindingListener passwordEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same path as the phone listener, through slot 1 and bit 0x2.
            String text = TextViewBindingAdapter.getTextString(passwordEdit);
            LoginViewModel viewModel = ResetPasswordActivityBinding.this.viewModel;
            if (viewModel != null && viewModel.password != null) {
                viewModel.password.set(text);
            }
        }
    };

    /**
     * Copies what the user types back into viewModel.codeText.
     */
    private InverseBindingListener codeEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same path again, through slot 2 and bit 0x10.
            String text = TextViewBindingAdapter.getTextString(codeEdit);
            LoginViewModel viewModel = ResetPasswordActivityBinding.this.viewModel;
            if (viewModel != null && viewModel.codeText != null) {
                viewModel.codeText.set(text);
            }
        }
    };

    public ResetPasswordActivityBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Three observable slots: 0 phone, 1 password, 2 code.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1L;
        // Nine slots: the highest index used, 8, plus one.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, ResetPasswordActivityBinding.sIncludes, ResetPasswordActivityBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.phoneEdit = (EditText)mapBindings[1];
        // Only views found by their binding tag get the tag cleared; the id-found views at 4 to 6
        // keep theirs.
        this.phoneEdit.setTag(null);
        this.passwordEdit = (EditText)mapBindings[2];
        this.passwordEdit.setTag(null);
        this.sendCodeText = (TextView)mapBindings[3];
        this.sendCodeText.setTag(null);
        this.backButton = (TextView)mapBindings[4];
        this.passwordToggle = (TextView)mapBindings[5];
        this.submitButton = (TextView)mapBindings[6];
        this.codeEdit = (EditText)mapBindings[7];
        this.codeEdit.setTag(null);
        this.resetButton = (TextView)mapBindings[8];
        this.resetButton.setTag(null);
        this.setRootTag(root);
        // Runs after every field is assigned, so the first executeBindings sees all views; it
        // replaces the initial -1 with 0x8.
        this.invalidateAll();
    }

    public static ResetPasswordActivityBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from activity_reset_password passes; any other view throws.
        if ("layout/activity_reset_password_0".equals(view.getTag())) {
            return new ResetPasswordActivityBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: 0x8 is inside every mask in executeBindings, so it covers
            // any bit it discards.
            this.mDirtyFlags = 8L;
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
                // Another type fails this cast with a ClassCastException; null is accepted, and
                // the next rebind then passes null text to the edits and null commands to the
                // buttons.
                this.setViewModel((LoginViewModel)variable);
                return true;
            }
        }
    }

    public void setViewModel(@Nullable final LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in every mask except 0x8, so a new view model refreshes all fields and
            // commands without installing the watchers again.
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a whole-object change, marks the slot's bit.
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 1: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 2: {
                synchronized (this) {
                    // The code field gets 0x10 because 0x4 and 0x8 are already taken by the view
                    // model and full rebind bits.
                    this.mDirtyFlags |= 0x10L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock: a field that changes while this runs sets a fresh
            // bit and is bound on the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String phone = null;
        String password = null;
        String code = null;
        BindingCommand sendCodeCommand = null;
        BindingCommand resetPasswordCommand = null;
        final LoginViewModel viewModel = this.viewModel;
        // 0xD is phone changed, view model replaced or full rebind. Example: typing in the
        // password edit gives 0x2, and 0x2 & 0xD is 0, so the phone field is neither read nor
        // written.
        if ((dirtyFlags & 0xDL) != 0L) {
            ObservableField<String> field = null;
            if (viewModel != null) {
                field = viewModel.phone;
            }
            // Re-registering slot 0 moves the listener to the current view model's phone field, or
            // drops it when there is none.
            this.updateRegistration(0, field);
            if (field != null) {
                phone = field.get();
            }
        }
        if ((dirtyFlags & 0xEL) != 0L) {
            ObservableField<String> field = null;
            if (viewModel != null) {
                field = viewModel.password;
            }
            this.updateRegistration(1, field);
            if (field != null) {
                password = field.get();
            }
        }
        // 0x1C is code changed (0x10), view model replaced or full rebind; a code change alone is
        // 0x10 and reaches only this block and its setText.
        if ((dirtyFlags & 0x1CL) != 0L) {
            ObservableField<String> field = null;
            if (viewModel != null) {
                field = viewModel.codeText;
            }
            this.updateRegistration(2, field);
            if (field != null) {
                code = field.get();
            }
        }
        // Commands are read only when the view model was replaced or on a full rebind (0xC); a
        // field change alone never rebinds the click handlers.
        if ((dirtyFlags & 0xCL) != 0L && viewModel != null) {
            sendCodeCommand = viewModel.sendCodeCommand;
            resetPasswordCommand = viewModel.resetPasswordCommand;
        }
        // setText skips the write when the text is already equal, so typing does not loop back.
        if ((dirtyFlags & 0xDL) != 0L) {
            TextViewBindingAdapter.setText(this.phoneEdit, phone);
        }
        if ((dirtyFlags & 0xEL) != 0L) {
            TextViewBindingAdapter.setText(this.passwordEdit, password);
        }
        if ((dirtyFlags & 0x1CL) != 0L) {
            TextViewBindingAdapter.setText(this.codeEdit, code);
        }
        if ((dirtyFlags & 0xCL) != 0L) {
            // With a null view model both commands are passed as null.
            ViewAdapter.onClickCommand(this.sendCodeText, sendCodeCommand, false);
            ViewAdapter.onClickCommand(this.resetButton, resetPasswordCommand, false);
        }
        // The watchers are installed once, on the full rebind.
        if ((dirtyFlags & 0x8L) != 0L) {
            // The listeners read this.viewModel each time they fire, so they follow a replaced
            // view model without being installed again.
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, this.phoneEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, this.passwordEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, this.codeEditandroidTextAttrChanged);
        }
    }
}
