/*
 * Offers two ways to sign in: a Xiaomi login through UserUtil, or a route to the account login
 * page. After a successful Xiaomi login it stores the isXiaomi session flag, which VipActivity
 * reads to choose its Mi SDK login arguments, and then closes itself.
 */
package com.veltevia.audioclip.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.ActivityXiaomiLoginBinding;
import com.veltevia.audioclip.util.RouteNavigator;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.SessionUtil;

/**
 * 小米登陆页面
 */
@Route(path = "/veltevia/xiaoMiLoginActivity")
public class XiaoMiLoginActivity extends BaseActivity<ActivityXiaomiLoginBinding, BaseViewModel> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_xiaomi_login;
    }

    @Override
    public int initVariableId() {
        // Returns 0 as the binding variable id for the base activity.
        return 0;
    }

    /**
     * This flag and the next two all return false, so no ads are shown on the login page.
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

    /**
     * 监听事件
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //关闭
        viewBinding.backIv.setOnClickListener(view -> {
            finish();
        });

        //小米登陆
        viewBinding.tvLogin.setOnClickListener(view -> {
            UserUtil.xiaomiLogin(XiaoMiLoginActivity.this, new UserUtil.CallBack() {
                @Override
                public void onSuccess(String result) {
                    // The flag is stored before finish, so a page shown after this one can read
                    // it. Both failure callbacks do nothing, leaving the user on this page to try
                    // again.
                    SessionUtil.put("isXiaomi", true);
                    finish();
                }

                @Override
                public void loginFial() {

                }

                @Override
                public void onFail() {

                }
            });
        });

        //账号登陆
        viewBinding.accountLogin.setOnClickListener(view -> {
            // Opens the account login route and closes this page, so going back from account login
            // does not return here.
            RouteNavigator.navigate("/veltevia/LoginActivity");
            finish();
        });

    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        // Resets ImmersionBar with a transparent status bar, light status icons and
        // fitsSystemWindows off, so the layout draws under the status bar.
        ImmersionBar.with(this)
                .reset()
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();
    }
}
