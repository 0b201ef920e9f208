/*
 * Holds the login form's phone, password and code text as two-way bound fields and turns button
 * presses into calls to UserUtil. Sending a code posts countDownEvent only on success. Resetting
 * the password sends the three text fields together with whatever dialog loadingDialog holds.
 * showPassword and loginEnabled start false and are never changed here.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.util.RouteNavigator;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.login.UserUtil;

public class LoginViewModel extends BaseViewModel {

    public final ObservableField<String> phone = new ObservableField<>("");

    public final ObservableField<String> password = new ObservableField<>("");

    public final ObservableBoolean showPassword = new ObservableBoolean(false);

    public final ObservableBoolean loginEnabled = new ObservableBoolean(false);

    /**
     * Opens the reset password screen with no extras.
     */
    public BindingCommand forgotPasswordCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RouteNavigator.navigate("/veltevia/ResetPasswordActivity");
        }
    });

    /**
     * Carries this view model to an observer once the server accepts the code request.
     */
    public MutableLiveData<LoginViewModel> countDownEvent = new MutableLiveData();

    public BindingCommand sendCodeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // countDownEvent fires only on success. Both failure callbacks leave all state
            // unchanged.
            UserUtil.getMessageCode(phone.get(), new UserUtil.CallBack() {
                @Override
                public void onSuccess(String msg) {
                    countDownEvent.postValue(LoginViewModel.this);
                }

                @Override
                public void onFail() {

                }

                @Override
                public void loginFial() {

                }
            });
        }
    });

    /**
     * The verification code typed by the user; it is sent as the third argument to resetPassword.
     */
    public ObservableField<String> codeText = new ObservableField<>("");

    /**
     * 自定义 MessageDialog 类型状态
     */
    public ObservableField<MessageDialog> loadingDialog = new ObservableField();

    public BindingCommand resetPasswordCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Passes whatever loadingDialog holds, which is null until set, and no callback.
            UserUtil.resetPassword(phone.get(), password.get(), codeText.get(), loadingDialog.get(), null);
        }
    });

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }
}
