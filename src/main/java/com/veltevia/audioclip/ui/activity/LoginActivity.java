/*
 * Signs a user in by phone number and password. The two text watchers keep viewModel.loginEnabled
 * in step with the length rules, and the login button checks those rules again before it calls
 * UserUtil.login with a loading dialog showing. On success the activity stores a session flag,
 * posts the user name on the "userData" bus, sets isLoggedIn, starts the MiCommplatform login and
 * finishes at once. The inherited setUserData hook acts only while isLoggedIn is false: a null
 * value shows a failure toast, and any other value stores the phone number and links the account
 * through UserUtil.accuntWithXiaomiLogin.
 */
package com.veltevia.audioclip.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.LoginActivityBinding;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.util.DateFormatUtil;
import com.veltevia.audioclip.viewmodel.LoginViewModel;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xinqidian.adcommon.app.ApiService;
import com.xinqidian.adcommon.app.AppConstants;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.http.BaseResponse;
import com.xinqidian.adcommon.http.net.NetWorkSubscriber;
import com.xinqidian.adcommon.http.util.RetrofitClient;
import com.xinqidian.adcommon.http.util.RxUtils;
import com.xinqidian.adcommon.login.LoginRequestBody;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.LogUtil;
import com.xinqidian.adcommon.util.SessionUtil;
import com.xinqidian.adcommon.util.ToastUtil;

@Route(path = "/veltevia/LoginActivity")
public class LoginActivity extends BaseActivity<LoginActivityBinding, LoginViewModel> {

    /**
     * Created in initData and reused for every login attempt; the click handler and its callbacks
     * show and dismiss it, so it must exist before the button can be pressed.
     */
    private MessageDialog loadingDialog;
    /**
     * Only the success callback of the password login sets this to true, and nothing resets it;
     * setUserData skips all of its work once it is set.
     */
    private boolean isLoggedIn;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    /**
     * Like the two hooks after it, this ad switch returns false for this screen.
     */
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
        // One dialog serves every attempt, so a second tap after a failure reuses the same
        // instance.
        loadingDialog = new MessageDialog(this,"加载中...");
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without logging in; no session value is written on this path.
                finish();
            }
        });
        // Flipping showPassword switches the field's input type: 144 is the visible-password
        // variation, so the text is shown, and 129 is TYPE_CLASS_TEXT plus
        // TYPE_TEXT_VARIATION_PASSWORD, so the text is masked.
        binding.passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The observable is flipped first and then read back, so the input type always
                // follows the new value.
                viewModel.showPassword.set(!viewModel.showPassword.get());
                if (viewModel.showPassword.get()){
                    binding.passwordEdit.setInputType(144);
                }else{
                    binding.passwordEdit.setInputType(129);
                }
            }
        });
        // Both watchers apply the same rule: phone exactly 11 characters and password 6 to 12.
        // Whichever field changes last decides loginEnabled, so change both watchers and the
        // login button checks together.
        binding.phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lengths count characters, not digits. For example, an 11-character phone with an
                // 8-character password enables login, and the same phone with a 5-character
                // password disables it.
                if (s.length() == 11 && binding.passwordEdit.length() >= 6 && binding.passwordEdit.length() <= 12) {
                    viewModel.loginEnabled.set(true);
                } else {
                    viewModel.loginEnabled.set(false);
                }

            }
        });
        binding.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Here s is the password text, and the phone length is read from the other field,
                // so either edit re-evaluates both rules.
                if (s.length() >= 6 && s.length() <= 12
                        && binding.phoneEdit.length() == 11) {
                    viewModel.loginEnabled.set(true);
                } else {
                    viewModel.loginEnabled.set(false);
                }
            }
        });

        // The click checks the same lengths again and shows a toast only for the first rule
        // broken, phone before password, so the request never starts with bad lengths.
        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.phoneEdit.length() != 11) {
                    ToastUtil.show("手机号要求长度为11位");

                } else if (binding.passwordEdit.length() < 6 || binding.passwordEdit.length() > 12) {
                    ToastUtil.show("密码要求长度为6到12位");
                } else {

                    // onFail and loginFial dismiss this dialog, and so does onSuccess before it
                    // leaves through finish().
                    loadingDialog.show();
                    // The credentials come from viewModel.phone and viewModel.password, not from
                    // the EditTexts that the length checks read.
                    UserUtil.login(LoginActivity.this, viewModel.phone.get(), viewModel.password.get(), new UserUtil.CallBack() {
                        @Override
                        public void onSuccess(String uname) {
                            // Stores false under the "isXiaomi" session key; setUserData's linking
                            // path stores the same value on its own success.
                            SessionUtil.put("isXiaomi", false);
                            loadingDialog.dismiss();

                            UserModel.DataBean dataBean = new UserModel.DataBean();
                            dataBean.setUname(uname);
                            // Set before the post on "userData", so any later setUserData call on
                            // this activity skips its linking branch.
                            isLoggedIn = true;
                            // postValue delivers on the main thread later, not during this call.
                            LiveDataBus.getInstance().with("userData",UserModel.DataBean.class).postValue(dataBean);
                            // The entered phone number is passed as the final argument. finish()
                            // runs right after this call returns and does not wait for
                            // finishLoginProcess.
                            MiCommplatform.getInstance().miLogin(LoginActivity.this, new OnLoginProcessListener() {
                                @Override
                                public void finishLoginProcess(int i, @Nullable MiAccountInfo miAccountInfo) {
                                    // Only the code -3007 builds a request; every other code falls
                                    // through to the default and does nothing.
                                    switch (i) {
                                        case -3007:
                                            // 获取用户的登录后的UID（即用户唯一标识）
                                            String uid = miAccountInfo.getUid();

                                            String sesssion = miAccountInfo.getSessionId();

                                            miAccountInfo.getUnionId();
                                            // The body carries the session and uid of the returned
                                            // account together with AppConstants.APP_CODE, and is
                                            // sent with schedulersTransformer applied.
                                            LoginRequestBody bodyBean = new LoginRequestBody();
                                            bodyBean.setSession(sesssion);
                                            bodyBean.setUserId(uid);
                                            bodyBean.setAppCode(AppConstants.APP_CODE);
                                            RetrofitClient.getInstance().create(ApiService.class).loginByXiaomi(bodyBean)

                                                    .compose(RxUtils.schedulersTransformer())
                                                    .subscribeWith(new NetWorkSubscriber() {
                                                        @Override
                                                        protected void onSuccess(Object t) {
                                                            handleResponse((BaseResponse) t);
                                                        }

                                                        @Override
                                                        protected Dialog showDialog() {
                                                            return null;
                                                        }

                                                        protected void handleResponse(BaseResponse baseResponse) {
                                                            if (baseResponse.getCode() == 200) {

                                                            }
                                                        }
                                                    });

                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }, 0,"app",binding.phoneEdit.getText().toString());
                            // Reached on every successful password login, whatever miLogin later
                            // reports.
                            finish();
                            LogUtil.log("reegist-->","reegist");
                        }

                        @Override
                        public void onFail() {
                            LogUtil.log("aa--->","aa");
                            // On failure the screen stays open with the entered values, so the
                            // user can correct them and tap again.
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void loginFial() {
                            loadingDialog.dismiss();
                        }
                    },null);
                }
            }
        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches the status bar to dark text and icons.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

    }

    @Override
    public void setUserData(UserModel.DataBean v) {
        super.setUserData(v);
        // Guards against acting after a password login in this activity has already succeeded.
        if (!isLoggedIn) {
            if (v == null) {
                ToastUtil.show("登录失败");
            } else {
                // The phone number is saved under "number" before the linking call, so it is
                // stored even if linking fails.
                SessionUtil.put("number", binding.phoneEdit.getText().toString());
                // The expire date is formatted with the pattern "yyyy-MM-dd HH:mm:ss" and passed
                // along with the user level.
                UserUtil.accuntWithXiaomiLogin(this, binding.phoneEdit.getText().toString(),
                        DateFormatUtil.formatDate(v.getExpireDate(), "yyyy-MM-dd HH:mm:ss"), v.getUserLevel(), new UserUtil.CallBack() {
                    @Override
                    public void onSuccess(String uname) {
                        SessionUtil.put("isXiaomi", false);
                        MessageDialog.create(LoginActivity.this,null).dismiss();
                        // Only a successful link closes the screen; onFail and loginFial leave it
                        // open without any message.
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
        }
    }
}
