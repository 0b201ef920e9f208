/*
 * Login screen for signing in with a Xiaomi account. The Xiaomi button works only after the
 * LoginViewModel's agreementChecked flag is set. A successful login stores "isXiaomi" as true and
 * closes the screen, and VipActivity later reads that flag to choose its Xiaomi login variant.
 * Other taps switch to the account login route or open the user agreement and privacy policy in
 * WebViewActivity.
 */
package com.peldevik.audioclip.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.peldevik.audioclip.R;
import com.veltevia.audioclip.databinding.ActivityXiaomiLoginBinding;
import com.veltevia.audioclip.util.RouteNavigator;
import com.peldevik.audioclip.viewmodel.LoginViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.SpUtil;
import com.xinqidian.adcommon.util.ToastUtils;

/**
 * ARouter maps this path string to the activity.
 */
@Route(path = "/veltevia/xiaoMiLoginActivity")
public class XiaoMiLoginActivity extends BaseActivity<ActivityXiaomiLoginBinding, LoginViewModel> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_xiaomi_login;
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
    public void initViewObservable() {
        super.initViewObservable();
        binding.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement checkbox state lives in the view model, and login is blocked with
                // a toast until it is checked.
                if (!((LoginViewModel) viewModel).agreementChecked.get()) {
                    ToastUtils.show("请先同意用户协议和隐私政策");
                } else {
                    UserUtil.xiaomiLogin(XiaoMiLoginActivity.this, new UserUtil.CallBack() {
                        @Override
                        public void onSuccess(String num) {
                            // This flag persists beyond this screen, and VipActivity's purchase
                            // flow reads it to decide how to log in to Xiaomi.
                            SpUtil.put("isXiaomi", true);
                            finish();
                        }

                        // Failure callbacks are empty, so a failed login leaves the screen open
                        // with no message.
                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void loginFial() {

                        }
                    });
                }
            }
        });

        binding.accountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen finishes after switching, so going back from account login skips this
                // screen.
                RouteNavigator.navigate("/veltevia/LoginActivity");
                finish();
            }
        });

        binding.agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while starting the page viewer is swallowed, and the tap then does
                // nothing.
                try {
                    Intent webIntent = new Intent(XiaoMiLoginActivity.this, WebViewActivity.class);
                    // Opens the user agreement page in WebViewActivity, passing the "url" and
                    // "title" extras that it reads.
                    webIntent.putExtra("url", "http://www.vendor.example/yonghu_xieyi.html");
                    webIntent.putExtra("title", "用户协议");
                    startActivity(webIntent);
                } catch (Exception ignored) {
                }
            }
        });

        binding.privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent webIntent = new Intent(XiaoMiLoginActivity.this, WebViewActivity.class);
                    // Opens the privacy policy page the same way, with its own title.
                    webIntent.putExtra("url", "http://www.vendor.example/yinsimoban_jianjiqi.html");
                    webIntent.putExtra("title", "隐私政策");
                    startActivity(webIntent);
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        // The status bar is made transparent with light icons and without fitting system windows,
        // so the layout draws underneath the status bar.
        ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(false).fitsSystemWindows(false).init();
    }
}
