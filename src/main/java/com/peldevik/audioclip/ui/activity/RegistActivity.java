package com.peldevik.audioclip.ui.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldevik.audioclip.R;
import com.peldevik.audioclip.databinding.ActivityRegistBinding;
import com.peldevik.audioclip.viewmodel.LoginViewModel;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.util.CodeCountDownTimer;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.ToastUtil;

/**
 * Registration with phone, SMS code and password. The view model's registerCommand checks the
 * input and posts registerSuccessEvent; this screen then applies the login screens' rules (phone
 * 11 characters, password 6 to 12) and registers. A successful registration posts "registSuccess"
 * on the bus, which closes the login screen, and closes this one.
 */
@Route(path = "/veltevia/registActivity")
public class RegistActivity extends BaseActivity<ActivityRegistBinding, LoginViewModel> {

    private MessageDialog loadingDialog;
    /**
     * Created in initData and cancelled in onDestroy.
     */
    private CodeCountDownTimer countDownTimer;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_regist;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public boolean isShowBannerAd() {
        return false;
    }

    @Override
    public boolean isShowNativeAd() {
        return false;
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public void initData() {
        super.initData();
        loadingDialog = new MessageDialog(this, "注册中...");
        // 60000 ms total with a 1000 ms interval gives 60 one-second ticks on sendCodeText.
        countDownTimer = new CodeCountDownTimer(binding.sendCodeText, 60000L, 1000L);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.sendCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.phoneEdit.length() != 11) {
                    ToastUtil.show("手机号要求长度为11位");
                    return;
                }
                // getCodeCommand sends the code to account, so the phone typed here is copied there.
                viewModel.account.set(viewModel.registerAccount.get());
                viewModel.getCodeCommand.execute();
            }
        });
        // Only a code that was really sent starts the count-down.
        viewModel.codeSentEvent.observe(this, new Observer<LoginViewModel>() {
            @Override
            public void onChanged(@Nullable LoginViewModel loginViewModel) {
                countDownTimer.start();
            }
        });
        // Posted by registerCommand once the account, password and confirmation pass its checks.
        viewModel.registerSuccessEvent.observe(this, new Observer<LoginViewModel>() {
            @Override
            public void onChanged(@Nullable LoginViewModel loginViewModel) {
                if (binding.phoneEdit.length() != 11) {
                    ToastUtil.show("手机号要求长度为11位");
                    return;
                }
                if (binding.passwordEdit.length() < 6 || binding.passwordEdit.length() > 12) {
                    ToastUtil.show("密码要求长度为6到12位");
                    return;
                }
                String code = viewModel.code.get();
                if (code == null || code.trim().isEmpty()) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                UserUtil.register(viewModel.registerAccount.get(), viewModel.password.get(), code.trim(), loadingDialog, new UserUtil.CallBack() {
                    @Override
                    public void onSuccess(String content) {
                        ToastUtil.show("注册成功");
                        LiveDataBus.get().with("registSuccess", Boolean.class).postValue(true);
                        finish();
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A dialog still showing when the activity is destroyed would leak its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
