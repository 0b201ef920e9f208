/*
 * Runs a phone-and-password form whose submit button signs the user in through UserUtil.login and
 * closes the screen on success. Two text watchers keep viewModel.loginEnabled true only while the
 * phone has exactly 11 characters and the password has 6 to 12. Submit checks the same lengths
 * again and shows a toast on failure. initData creates the loading dialog and the 60-second code
 * timer. countDownEvent starts that timer and onDestroy cancels it, so the timer must exist before
 * the event fires.
 */
package com.veltevia.audioclip.ui.activity;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.ResetPasswordActivityBinding;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.util.CodeCountDownTimer;
import com.veltevia.audioclip.viewmodel.LoginViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.ToastUtil;

@Route(
    path = "/veltevia/ResetPasswordActivity"
)
public class ResetPasswordActivity extends BaseActivity<ResetPasswordActivityBinding, LoginViewModel>
{

    /**
     * Created in initData and null until then, which the null check in onDestroy guards against.
     */
    private CodeCountDownTimer countDownTimer;

    public int initContentView(Bundle bundle)
    {
        return R.layout.activity_reset_password;
    }

    public int initVariableId()
    {
        return 4;
    }

    public boolean isShowBannerAd()
    {
        return false;
    }

    public boolean isShowNativeAd()
    {
        return false;
    }

    public boolean isShowVerticllAndStimulateAd()
    {
        return false;
    }

    public void onStimulateSuccessCall()
    {
    }

    public void onStimulateSuccessDissmissCall()
    {
    }

    public void initViewObservable()
    {
        super.initViewObservable();
        binding.backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                finish();
            }
        });
        binding.passwordToggle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                // Flips showPassword first, then picks the input type from the new value, so each
                // tap alternates between masked and visible text.
                viewModel.showPassword.set(!viewModel.showPassword.get());
                if (viewModel.showPassword.get())
                {
                    binding.passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    return;
                } else
                {
                    binding.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    return;
                }
            }
        });
        binding.phoneEdit.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable)
            {
                // Both watchers test both fields, so whichever field changes recomputes the flag.
                // With an 11-character phone and a 5-character password it stays false; typing a
                // sixth character sets it true.
                if (editable.length() == 11 && binding.passwordEdit.length() >= 6 && binding.passwordEdit.length() <= 12)
                {
                    viewModel.loginEnabled.set(true);
                    return;
                } else
                {
                    viewModel.loginEnabled.set(false);
                    return;
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
        });
        binding.passwordEdit.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable)
            {
                // Mirror of the phone watcher, starting from the password side. A 13-character
                // password, for example, turns the flag off.
                if (editable.length() >= 6 && editable.length() <= 12 && binding.phoneEdit.length() == 11)
                {
                    viewModel.loginEnabled.set(true);
                    return;
                } else
                {
                    viewModel.loginEnabled.set(false);
                    return;
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                // Checks the lengths again on submit and reports the first rule that fails, the
                // phone before the password.
                if (binding.phoneEdit.length() != 11)
                {
                    ToastUtil.show("\u624b\u673a\u53f7\u8981\u6c42\u957f\u5ea6\u4e3a11\u4f4d");
                    return;
                }
                if (binding.passwordEdit.length() < 6 || binding.passwordEdit.length() > 12)
                {
                    ToastUtil.show("\u5bc6\u7801\u8981\u6c42\u957f\u5ea6\u4e3a6\u523012\u4f4d");
                    return;
                } else
                {
                    // Sends the phone and password held in the viewModel, not the edit texts
                    // themselves, and passes a MessageDialog for progress. Only success has an
                    // action: a toast, then closing the screen.
                    UserUtil.login(ResetPasswordActivity.this, viewModel.phone.get(), viewModel.password.get(), new UserUtil.CallBack() {

                        public void loginFial()
                        {
                        }

                        public void onFail()
                        {
                        }

                        public void onSuccess(String s)
                        {
                            ToastUtil.show("\u767b\u5f55\u6210\u529f");
                            finish();
                        }
                    }, MessageDialog.create(ResetPasswordActivity.this, null));
                    return;
                }
            }
        });
        viewModel.countDownEvent.observe(this, new Observer() {

            public void handleModelChanged(@Nullable LoginViewModel loginviewmodel)
            {
                // Relies on initData having created countDownTimer before this event is posted.
                countDownTimer.start();
            }

            public void onChanged(@Nullable Object obj)
            {
                handleModelChanged((LoginViewModel)obj);
            }
        });
    }

    protected void onCreate(@Nullable Bundle bundle)
    {
        super.onCreate(bundle);
        // Switches the status-bar icons to dark after the base onCreate has run.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    protected void onDestroy()
    {
        super.onDestroy();
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
    }

    public void initData()
    {
        super.initData();
        viewModel.loadingDialog.set(new MessageDialog(this, "\u91cd\u7f6e\u4e2d..."));
        // Counts down 60000 ms in 1000 ms ticks, so it runs for 60 one-second steps on
        // sendCodeText.
        countDownTimer = new CodeCountDownTimer(binding.sendCodeText, 60000L, 1000L);
    }

}
