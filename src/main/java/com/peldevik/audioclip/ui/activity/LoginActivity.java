/*
 * Signs a user in with phone and password or through WeChat, and on the "xiaomi" channel follows a
 * password login with a Xiaomi account login. Text watchers keep loginEnabled in step with the two
 * fields, and the login button checks agreement and password length before calling UserUtil.login.
 * A Xiaomi-channel success sets xiaomiFlag, posts the user on the "userData" bus, starts
 * MiCommplatform's login and returns the account as the result. WeChat auth starts from loginEvent
 * or the "toWxLogin" bus, and the code arriving on the "wxLogin" bus goes to UserUtil.wxLogin.
 */
package com.peldevik.audioclip.ui.activity;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.peldevik.audioclip.R;
import com.veltevia.audioclip.databinding.LoginActivityBinding;
import com.veltevia.audioclip.dialog.MessageDialog;
import com.veltevia.audioclip.util.DateFormatUtil;
import com.veltevia.audioclip.util.RouteNavigator;
import com.peldevik.audioclip.viewmodel.LoginViewModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xinqidian.adcommon.app.ApiService;
import com.xinqidian.adcommon.app.AppConfig;
import com.xinqidian.adcommon.bus.EventBus;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.http.BaseResponse;
import com.xinqidian.adcommon.http.net.NetWorkSubscriber;
import com.xinqidian.adcommon.http.util.RetrofitClient;
import com.xinqidian.adcommon.http.util.RxUtils;
import com.xinqidian.adcommon.login.LoginRequestBody;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.LogUtils;
import com.xinqidian.adcommon.util.SharedPreferencesUtil;
import com.xinqidian.adcommon.util.ToastUtils;

@Route(path = "/veltevia/LoginActivity")
public class LoginActivity extends BaseActivity<LoginActivityBinding, LoginViewModel> {
    /**
     * Starts true and is cleared the first time a "toWxLogin" message starts WeChat auth, so that
     * bus can start it only once per instance of this page.
     */
    private boolean wxFlag = true;
    /**
     * Built in initData and shared by all login paths: shown here on the Xiaomi path, handed to
     * UserUtil on the others, and dismissed in onDestroy if still showing.
     */
    private MessageDialog loadingDialog;
    // Taken off the bus in onDestroy.
    private Observer<Boolean> registObserver;
    /**
     * False until the Xiaomi-channel login succeeds; it is set before "userData" is posted, and
     * while it is true setUserData skips its Xiaomi branch.
     */
    private boolean xiaomiFlag;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    /**
     * Banner, native and vertical-and-stimulate ads are all switched off for this page.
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
    public void initData() {
        super.initData();
        // Created before any click listener can run, because the Xiaomi branch calls show on it
        // without a null check.
        loadingDialog = new MessageDialog(this, "加载中...");
        // Both Xiaomi channel names give false and any other channel gives true. The login click
        // and setUserData test only "xiaomi", so a "xiaomiUpdate" build takes the general login
        // path.
        if (AppConfig.channel.equals("xiaomi") || AppConfig.channel.equals("xiaomiUpdate")) {
            viewModel.finished.set(false);
        } else {
            viewModel.finished.set(true);
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult hands the caller RESULT_CANCELED.
                finish();
            }
        });
        binding.passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // passwordVisible flips on each click and selects the input type. True shows the
                // password as visible-password text; false masks it again.
                viewModel.passwordVisible.set(!viewModel.passwordVisible.get());
                if (viewModel.passwordVisible.get()) {
                    binding.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    binding.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }


            }
        });
        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
        // left empty.
        binding.phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both watchers apply one rule, because an edit to either field can flip it.
                // loginEnabled is true only when the phone has at least 2 characters and the
                // password 6 to 12. For example, a phone of length 2 with a password of length 6
                // gives true; a password of length 13 gives false.
                if (editable.length() < 2 || binding.passwordEdit.length() < 6 || binding.passwordEdit.length() > 12) {
                    viewModel.loginEnabled.set(false);
                } else {
                    viewModel.loginEnabled.set(true);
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
            public void afterTextChanged(Editable editable) {

                // The same rule as the watcher on the phone, checked from the password's side.
                if (editable.length() >= 6 && editable.length() <= 12 && binding.phoneEdit.length() >= 2) {
                    viewModel.loginEnabled.set(true);
                } else {
                    viewModel.loginEnabled.set(false);
                }
            }
        });
        // The agreement and privacy links open WebViewActivity with "url" and "title" extras. Any
        // exception from starting it is swallowed, so a failed launch leaves this page as it was.
        binding.agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://www.studio.example/yonghu_xieyi.html");
                    intent.putExtra("title", "用户协议");
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        binding.privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    intent.putExtra("url", "http://www.studio.example/yinsimoban_jianjiqi.html");
                    intent.putExtra("title", "隐私政策");
                    startActivity(intent);
                } catch (Exception e) {
                }

            }
        });
        binding.registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registration opens by route; when it posts "registSuccess", the forever observer
                // below finishes this page.
                RouteNavigator.navigate("/veltevia/registActivity");
            }
        });

        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement box is checked first. Password length is then checked again, 6 to
                // 12 inclusive, on its own and apart from loginEnabled. For example, a length of 5
                // or 13 shows a toast and stops here.
                if (!viewModel.agreementChecked.get()) {
                    ToastUtils.show("请先同意用户协议和隐私政策");
                    return;
                }
                if (binding.passwordEdit.length() < 6 || binding.passwordEdit.length() > 12) {
                    ToastUtils.show("密码要求长度为6到12位");
                    return;
                }

                // The Xiaomi branch shows the dialog itself and passes null as UserUtil.login's
                // last argument, so each of its three callbacks dismisses the dialog. The other
                // branch passes loadingDialog instead and leaves its failure callbacks empty.
                if (AppConfig.channel.equals("xiaomi")) {
                    loadingDialog.show();
                    UserUtil.login(LoginActivity.this, viewModel.account.get(), viewModel.newPassword.get(), new UserUtil.CallBack() {
                        @Override
                        public void onSuccess(String account) {
                            loadingDialog.dismiss();
                            // isXiaomi is stored as false, and a DataBean holding only the account
                            // name is posted on "userData".
                            SharedPreferencesUtil.put("isXiaomi", false);
                            UserModel.DataBean dataBean = new UserModel.DataBean();
                            dataBean.setUname(account);
                            xiaomiFlag = true;
                            EventBus.get().with("userData", UserModel.DataBean.class).postValue(dataBean);
                            // The Xiaomi login is started with this page as context, the arguments
                            // 0, "app" and the account. The page then finishes right away, so the
                            // listener can run after finish.
                            MiCommplatform.getInstance().miLogin(LoginActivity.this, new OnLoginProcessListener() {
                                @Override
                                public void finishLoginProcess(int code, @Nullable MiAccountInfo miAccountInfo) {
                                    // Only code -3007 is handled; every other code falls to
                                    // default and does nothing.
                                    switch (code) {
                                        case -3007:
                                            // 登录成功.
                                            String uid = miAccountInfo.getUid();         // 获取用户的登录后的 UID（即用户唯一标识  uuid）。
                                            String sessionId = miAccountInfo.getSessionId();// 获取用户的登录的 Session
                                            miAccountInfo.getUnionId();
                                            // The request body carries the Xiaomi session and uid
                                            // along with AppConfig.appCode.
                                            LoginRequestBody loginRequestBody = new LoginRequestBody();
                                            loginRequestBody.setSession(sessionId);
                                            loginRequestBody.setUserId(uid);
                                            loginRequestBody.setAppCode(AppConfig.appCode);
                                            // The call goes through RetrofitClient with RxUtils'
                                            // schedulers transformer. showDialog returns null, so
                                            // no dialog is supplied for this request.
                                            RetrofitClient.getInstance().create(ApiService.class)
                                                    .miLogin(loginRequestBody)
                                                    .compose(RxUtils.schedulersTransformer())
                                                    .subscribeWith(new NetWorkSubscriber() {
                                                        @Override
                                                        protected Dialog showDialog() {
                                                            return null;
                                                        }

                                                        @Override
                                                        protected void onSuccess(Object t) {
                                                            BaseResponse response = (BaseResponse) t;
                                                            handleResponse(response);
                                                        }

                                                        protected void handleResponse(BaseResponse response) {
                                                            if (response.getCode() == 200) {

                                                            }
                                                        }
                                                    });
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }, 0, "app", viewModel.account.get());
                            // The account is the result MineActivity waits for (request 291).
                            setResult(RESULT_OK, new Intent().putExtra("data", account));
                            // Runs straight after miLogin is started and does not wait for its
                            // listener.
                            finish();
                            LogUtils.log("reegist-->", "reegist");

                        }

                        @Override
                        public void onFail() {
                            LogUtils.log("aa--->", "aa");
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void loginFial() {
                            loadingDialog.dismiss();
                        }
                    }, null);

                } else {
                    // Unlike the Xiaomi branch, this one leaves showing and dismissing
                    // loadingDialog to UserUtil.login.
                    UserUtil.login(LoginActivity.this, viewModel.account.get(), viewModel.newPassword.get(), new UserUtil.CallBack() {
                        @Override
                        public void onSuccess(String content) {
                            //非小米用户登入完成后关闭当前页面。
                            setResult(RESULT_OK, new Intent().putExtra("data", content));
                            finish();
                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void loginFial() {

                        }
                    }, loadingDialog);

                }


            }
        });
        // Closes this page once a registration success is posted. Unlike the other observers, this
        // one is not bound to this activity's lifecycle: it also acts while the page is stopped,
        // until onDestroy removes it.
        EventBus.get().with("registSuccess", Boolean.class).observeForever(registObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                finish();
            }
        });
        // A loginEvent from the view model starts WeChat auth every time, with no wxFlag guard.
        viewModel.loginEvent.observe(this, new Observer<LoginViewModel>() {
            @Override
            public void onChanged(@Nullable LoginViewModel loginViewModel) {
                wxLogin();
            }
        });
        // The string posted on "wxLogin" is used as the auth code. On success the page finishes
        // without setResult, unlike password login, which returns the account with RESULT_OK.
        EventBus.get().with("wxLogin", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String code) {
                UserUtil.wxLogin(code, loadingDialog, new UserUtil.CallBack() {
                    @Override
                    public void onSuccess(String content) {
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
        EventBus.get().with("toWxLogin", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // The first "toWxLogin" message starts auth and clears wxFlag. Each later one only
                // shows a toast asking the user to leave the page and come back.
                if (wxFlag) {
                    LogUtils.log("zaici--》", "ad");
                    wxLogin();
                    wxFlag = false;
                } else {
                    ToastUtils.show("请退出当前页面,再次进入进行登录");
                }
            }
        });
    }

    /**
     * Makes a new IWXAPI from AppConfig.wxAppId on each call and stops with a toast if WeChat is
     * not installed. Otherwise it sends a SendAuth request with scope "snsapi_userinfo" and a
     * fixed state string. Nothing comes back from sendReq here; this page only takes a code from
     * the "wxLogin" bus observer.
     */
    public void wxLogin() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId);
        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.show("你还没有安装微信！");
            return;
        }
        SendAuth.Req wxReq = new SendAuth.Req();
        wxReq.scope = "snsapi_userinfo";
        wxReq.state = "geshizhuanhuan_wx_login";
        wxapi.sendReq(wxReq);
    }

    @Override
    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    /**
     * Stimulate-ad callbacks do nothing on this page.
     */
    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling uses dark font and is applied after super.onCreate has run.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void setUserData(UserModel.DataBean dataBean) {
        // The base implementation always runs first. The extra work happens only on channel
        // "xiaomi" and while xiaomiFlag is false, so it is skipped once the Xiaomi path in the
        // login click has succeeded. A null dataBean shows a failure toast and returns.
        super.setUserData(dataBean);
        if (AppConfig.channel.equals("xiaomi")) {
            if (!xiaomiFlag) {
                if (dataBean == null) {
                    ToastUtils.show("登录失败");
                    return;
                }
                // The phone text is stored under "number" and passed on as the account. The expiry
                // goes along formatted with the pattern "yyyy-MM-dd HH:mm:ss".
                SharedPreferencesUtil.put("number", binding.phoneEdit.getText().toString());
                UserUtil.accuntWithXiaomiLogin(this, binding.phoneEdit.getText().toString(), DateFormatUtil.format(dataBean.getExpireDate(), "yyyy-MM-dd HH:mm:ss"), dataBean.getUserLevel(), new UserUtil.CallBack() {
                    @Override
                    public void onSuccess(String content) {
                        // On success isXiaomi is stored as false and the page finishes without
                        // setting a result.
                        SharedPreferencesUtil.put("isXiaomi", false);
                        MessageDialog.create(LoginActivity.this, null).dismiss();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needed because the observer was added with observeForever and is not tied to this page's
        // lifecycle; otherwise it would stay on the bus after the page is gone.
        EventBus.get().with("registSuccess", Boolean.class).removeObserver(registObserver);
        // Dismissing a dialog that is still showing stops its window from outliving the destroyed
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
