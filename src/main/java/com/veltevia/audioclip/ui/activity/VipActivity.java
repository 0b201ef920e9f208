/*
 * Shows the membership purchase page: a profile header with the user's membership level, three
 * plan cards, a subscribe button and an optional one-day product button. The base activity calls
 * initParam, initData and initViewObservable to build the page, and later calls setLoginState,
 * setUserData and setAlipaySuccess as login and payment state change. The plan cards write
 * selectedTab through selectTab, and the subscribe button reads it to pick a product constant. In
 * a Xiaomi environment a purchase starts at once; otherwise the Mi SDK login runs first and the
 * purchase starts only from its success callback.
 */
package com.veltevia.audioclip.ui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.common.CurrentUser;
import com.veltevia.audioclip.databinding.ActivityVipBinding;
import com.veltevia.audioclip.util.DateFormatUtil;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.viewmodel.VipViewModel;
import com.peldevik.xiaomipay.PayManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.config.Constants;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.SessionUtil;
import com.xinqidian.adcommon.util.StatusBarUtil;
import com.xinqidian.adcommon.util.ToastUtil;

/**
 * vip会员开通界面
 */
@Route(path = "/veltevia/VipActivity")
public class VipActivity extends BaseActivity<ActivityVipBinding, VipViewModel> {

    /**
     * Plan index read by the subscribe button: 1 maps to PRODUCT_VIP_THREE, 2 to PRODUCT_VIP_TWO,
     * and any other value, including this default of 3, to PRODUCT_VIP_ONE. After construction
     * only selectTab writes it.
     */
    private int selectedTab = 3;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_vip;
    }

    @Override
    public int initVariableId() {
        return 4;
    }


    /**
     * This flag and the next two all return false, so the base activity is told to show no banner,
     * native or stimulate ads on this page.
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

    /**
     * Stimulate-ad callbacks take no action on this page.
     */
    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }


    @Override
    public void initParam() {
        super.initParam();
        // Sets the page to the non-white style and tints the status bar with the dark #1B1A21
        // colour, passing 0 as StatusBarUtil's third argument.
        setIsWhite(false);
        StatusBarUtil.setColor(this,Color.parseColor("#1B1A21"),0);
    }

    @Override
    public void initData() {
        super.initData();
        // The one-day product row appears only when the session flag SHOW_ONE_DAY_KEY is true. A
        // missing flag defaults to false and hides the row.
        viewBinding.layoutOne.setVisibility((Boolean) SessionUtil.get(Constants.SHOW_ONE_DAY_KEY,false) ? View.VISIBLE : View.GONE);
        // The header starts in the guest state. setLoginState or setUserData replace it when they
        // run, so a guest never sees an empty header.
        showLoginPrompt();
        // User info is requested only for a logged-in session. A guest keeps the login prompt
        // drawn just above.
        if(SessionUtil.isLogin()){
            UserUtil.getUserInfo();
        }
        //默认选中第三个
        selectTab(3);
    }

    @Override
    public void setLoginState(boolean isLogin) {
        super.setLoginState(isLogin);
        // When logged in, the generic avatar is shown and the name line is blanked until
        // setUserData fills it. When logged out, the full guest prompt is restored instead.
        if (isLogin) {
            //用户已登录
            viewBinding.ivPersonAvatar.setImageResource(R.drawable.user_icon_cov);
            viewBinding.tvPersonFirst.setText("");
            viewBinding.tvPersonSecond.setVisibility(View.GONE);
        } else {
            showLoginPrompt();
        }
    }

    @Override
    public void setUserData(UserModel.DataBean user) {
        // In every case, including a null user, the user passed in is stored in CurrentUser.user
        // after the header has been updated.
        super.setUserData(user);
        // A null user is treated like a logged-out session, and the header falls back to the login
        // prompt.
        if (user != null) {
            //已经获取到了用户信息
            viewBinding.ivPersonAvatar.setImageResource(R.drawable.user_icon_cov);
            // Shows the mobile number, and falls back to the user name when the mobile is null or
            // empty.
            viewBinding.tvPersonFirst.setText(TextUtils.isEmpty(user.getMobile())? user.getUname(): user.getMobile());
            viewBinding.tvPersonSecond.setVisibility(View.GONE);
            //会员且用户等级为1-5时，显示对应的会员等级
            if (SessionUtil.isVip() && user.getUserLevel() >= 1 && user.getUserLevel() <= 5) {
                // The membership row is filled only when the session is VIP and the level is 1 to
                // 5. Any other level, or a non-VIP session, takes the else branch and hides the
                // whole row.
                int level = user.getUserLevel();
                switch (level){
                    case 1:
                        viewBinding.ivUserLevel.setImageResource(R.drawable.huangjin_icon);
                        viewBinding.tvUserLevel.setText("黄金会员");
                        // The expiry date is formatted with a pattern that puts year, month and
                        // day before a literal suffix text. Levels 1, 2, 3 and 5 all use this same
                        // pattern.
                        viewBinding.tvVipExpire.setText(DateFormatUtil.format(user.getExpireDate(),"yyyy年MM月dd日过期"));
                        viewBinding.ivUserLevel.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        viewBinding.ivUserLevel.setImageResource(R.drawable.baijin_icon);
                        viewBinding.tvUserLevel.setText("白银会员");
                        viewBinding.tvVipExpire.setText(DateFormatUtil.format(user.getExpireDate(),"yyyy年MM月dd日过期"));
                        viewBinding.ivUserLevel.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        viewBinding.ivUserLevel.setImageResource(R.drawable.zuanshi_icon);
                        viewBinding.tvUserLevel.setText("钻石会员");
                        viewBinding.tvVipExpire.setText(DateFormatUtil.format(user.getExpireDate(),"yyyy年MM月dd日过期"));
                        viewBinding.ivUserLevel.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        viewBinding.ivUserLevel.setImageResource(R.drawable.zuanshi_icon);
                        // Level 4 clears the expiry text instead of formatting a date. It is the
                        // only level that does this.
                        viewBinding.tvUserLevel.setText("永久会员");
                        viewBinding.tvVipExpire.setText("");
                        viewBinding.ivUserLevel.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        viewBinding.ivUserLevel.setImageResource(R.drawable.zuanshi_icon);
                        // Level 5 is the only level that hides the level icon. Its label and
                        // expiry date are still shown.
                        viewBinding.ivUserLevel.setVisibility(View.GONE);
                        viewBinding.tvUserLevel.setText("限时会员");
                        viewBinding.tvVipExpire.setText(DateFormatUtil.format(user.getExpireDate(),"yyyy年MM月dd日过期"));
                        break;
                }
                // Reached for each of levels 1 to 5, because the switch has a case for every value
                // the guard lets through.
                viewBinding.layoutUserLevel.setVisibility(View.VISIBLE);
            }else{
                //用户不是会员
                viewBinding.layoutUserLevel.setVisibility(View.GONE);
            }
        } else {
            //获取用户信息为空，刷新UI为未登录
            showLoginPrompt();
        }
        //给user赋值
        CurrentUser.user = user;
    }

    /**
     * 用户未登录
     */
    private void showLoginPrompt() {
        // Restores the guest header: default avatar, login prompt text, visible subtitle and a
        // hidden level row. It is called from initData, setLoginState and setUserData.
        viewBinding.ivPersonAvatar.setImageResource(R.drawable.user_icon);
        viewBinding.tvPersonFirst.setText("点击登陆");
        viewBinding.tvPersonSecond.setText("解锁更多功能");
        viewBinding.tvPersonSecond.setVisibility(View.VISIBLE);
        // Hiding the level row keeps a level shown for an earlier user from staying visible after
        // that user has logged out.
        viewBinding.layoutUserLevel.setVisibility(View.GONE);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewBinding.layoutTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only closes this page. No selection or payment state is kept.
                VipActivity.this.finish();
            }
        });

        //跳转登陆
        viewBinding.layoutPersonInfo.setOnClickListener(v->{
            // Tapping the header opens the login route only for guests. For a logged-in user the
            // tap does nothing.
            if(!SessionUtil.isLogin()){
                RouteNavigator.navigate("/veltevia/xiaoMiLoginActivity");
            }
        });

        // Card order and tab index run in opposite directions: the first card selects tab 3 and
        // the third card selects tab 1.
        viewBinding.layoutVip1.setOnClickListener(v -> selectTab(3));
        viewBinding.layoutVip2.setOnClickListener(v -> selectTab(2));
        viewBinding.layoutVip3.setOnClickListener(v -> selectTab(1));

        viewBinding.tvSubscribe.setOnClickListener(view -> {
            //选择产品
            String product;
            // Example: tapping layoutVip2 sets selectedTab to 2, so PRODUCT_VIP_TWO is bought.
            // Leaving the default tab 3 buys PRODUCT_VIP_ONE.
            if (selectedTab == 1) {
                product = Constants.PRODUCT_VIP_THREE;
            } else if (selectedTab == 2) {
                product = Constants.PRODUCT_VIP_TWO;
            } else {
                product = Constants.PRODUCT_VIP_ONE;
            }

            //用户已经登录
            if (SessionUtil.isLogin()) {
                //小米环境
                if (PayManager.isXiaomiEnv()) {//判断当前是否为小米环境
                    // In a Xiaomi environment the purchase starts at once, using the current
                    // session and the product chosen above.
                    PayManager.pay(this, product, new PayManager.PayCallback() {
                        @Override
                        public void onNotSubscribed() {
                            // Both the not-subscribed and the service-error outcomes call closeAd.
                            // onSubscribed and onNeedAlipay do nothing here.
                            SessionUtil.closeAd();
                        }

                        @Override
                        public void onSubscribed() {
                        }

                        @Override
                        public void onServiceError() {
                            SessionUtil.closeAd();
                        }

                        @Override
                        public void onNeedAlipay() {
                        }

                        @Override
                        public void onFinish() {
                            // When the pay flow finishes, the session is logged out and the login
                            // route is opened, so the user has to sign in again.
                            SessionUtil.logout();
                            RouteNavigator.navigate("/veltevia/xiaoMiLoginActivity");
                        }
                    });
                } else {
                    // Outside a Xiaomi environment the Mi SDK login runs before any payment. The
                    // stored isXiaomi flag, which XiaoMiLoginActivity sets after a successful
                    // Xiaomi login, chooses which login arguments are used; a missing flag
                    // defaults to false.
                    if ((Boolean) SessionUtil.get("isXiaomi", false)) {//判断当前用户是不是小米用户
                        //小米用户小米登陆获取用户信息
                        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
                            @Override
                            public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {
                                // Only result code -3007 goes on to payment. Every other code
                                // reaches the default branch, and the tap ends without a purchase
                                // or any message.
                                switch (i) {
                                    case -3007:
                                        /***登陆成功***/
                                        String uid = miAccountInfo.getUid();//获取用户uid
                                        String sessionId = miAccountInfo.getSessionId();//获取sessionId
                                        miAccountInfo.getUnionId();
                                        // The session id and uid from the login are passed to
                                        // UserUtil before payment starts. The product chosen at
                                        // tap time is captured by this callback and reused.
                                        UserUtil.xiaoMiLoginHasGetUserInfo(sessionId, uid);//登陆成功后执行的操作

                                        // VipActivity.this is needed here because plain this would
                                        // refer to the login listener, not to the activity.
                                        PayManager.pay(VipActivity.this, product, new PayManager.PayCallback() {
                                            @Override
                                            public void onNotSubscribed() {
                                                SessionUtil.closeAd();
                                            }

                                            @Override
                                            public void onSubscribed() {
                                            }

                                            @Override
                                            public void onServiceError() {
                                                SessionUtil.closeAd();
                                            }

                                            @Override
                                            public void onNeedAlipay() {
                                            }

                                            @Override
                                            public void onFinish() {
                                                // In this callback the login route is opened before
                                                // logout, which is the reverse of the order used in
                                                // the Xiaomi-environment branch.
                                                RouteNavigator.navigate("/veltevia/xiaoMiLoginActivity");
                                                SessionUtil.logout();
                                            }
                                        });

                                        break;
                                    default:
                                        /***失败***/
                                        break;
                                }
                            }
                        }, 1, "mi_sdk", null);
                    } else {
                        //普通用户登陆获取用户信息
                        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
                            @Override
                            public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {
                                // This follows the same flow as the Xiaomi-user branch. Only the
                                // login arguments passed to miLogin differ: 2, "app" and the
                                // session's stored "number" value.
                                switch (i) {
                                    case -3007:
                                        /***登陆成功***/
                                        String uid = miAccountInfo.getUid();//获取用户uid
                                        String sessionId = miAccountInfo.getSessionId();//获取sessionId
                                        miAccountInfo.getUnionId();
                                        UserUtil.xiaoMiLoginHasGetUserInfo(sessionId, uid);

                                        // Payment starts only after this login returns success, so
                                        // a failed or cancelled login never reaches PayManager.
                                        PayManager.pay(VipActivity.this, product, new PayManager.PayCallback() {
                                            @Override
                                            public void onNotSubscribed() {
                                                SessionUtil.closeAd();
                                            }

                                            @Override
                                            public void onSubscribed() {
                                            }

                                            @Override
                                            public void onServiceError() {
                                                SessionUtil.closeAd();
                                            }

                                            @Override
                                            public void onNeedAlipay() {
                                            }

                                            @Override
                                            public void onFinish() {
                                                // When the pay flow finishes, the login route is
                                                // opened and the session is logged out, the same as
                                                // in the Xiaomi-user branch above.
                                                RouteNavigator.navigate("/veltevia/xiaoMiLoginActivity");
                                                SessionUtil.logout();
                                            }
                                        });
                                        break;
                                    default:
                                        /***失败***/
                                        break;
                                }
                            }
                        }, 2, "app", (String) SessionUtil.get("number", ""));
                    }
                }
            } else {
                //未登陆跳转登陆界面
                RouteNavigator.navigate("/veltevia/xiaoMiLoginActivity");
            }
        });

        // The one-day button repeats the subscribe flow with the fixed PRODUCT_ONE_DAY.
        // selectedTab has no effect on this purchase.
        viewBinding.tvOneDay.setOnClickListener(view -> {
            //选择产品
            final String product = Constants.PRODUCT_ONE_DAY;
            //用户已经登录
            if (SessionUtil.isLogin()) {
                //小米环境
                if (PayManager.isXiaomiEnv()) {//判断当前是否为小米环境
                    // In a Xiaomi environment the one-day product is bought directly, with the
                    // same callbacks as the plan purchase.
                    PayManager.pay(this, product, new PayManager.PayCallback() {
                        @Override
                        public void onNotSubscribed() {
                            SessionUtil.closeAd();
                        }

                        @Override
                        public void onSubscribed() {
                        }

                        @Override
                        public void onServiceError() {
                            SessionUtil.closeAd();
                        }

                        @Override
                        public void onNeedAlipay() {
                        }

                        @Override
                        public void onFinish() {
                            SessionUtil.logout();
                            RouteNavigator.navigate("/veltevia/xiaoMiLoginActivity");
                        }
                    });
                } else {
                    // Outside a Xiaomi environment the stored isXiaomi flag again picks between
                    // the two Mi SDK login calls before payment.
                    if ((Boolean) SessionUtil.get("isXiaomi", false)) {//判断当前用户是不是小米用户
                        //小米用户小米登陆获取用户信息
                        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
                            @Override
                            public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {
                                // As in the plan purchase, only code -3007 leads to payment, and
                                // every other code does nothing.
                                switch (i) {
                                    case -3007:
                                        /***登陆成功***/
                                        String uid = miAccountInfo.getUid();//获取用户uid
                                        String sessionId = miAccountInfo.getSessionId();//获取sessionId
                                        miAccountInfo.getUnionId();
                                        UserUtil.xiaoMiLoginHasGetUserInfo(sessionId, uid);//登陆成功后执行的操作

                                        PayManager.pay(VipActivity.this, product, new PayManager.PayCallback() {
                                            @Override
                                            public void onNotSubscribed() {
                                                SessionUtil.closeAd();
                                            }

                                            @Override
                                            public void onSubscribed() {
                                            }

                                            @Override
                                            public void onServiceError() {
                                                SessionUtil.closeAd();
                                            }

                                            @Override
                                            public void onNeedAlipay() {
                                            }

                                            @Override
                                            public void onFinish() {
                                                RouteNavigator.navigate("/veltevia/xiaoMiLoginActivity");
                                                SessionUtil.logout();
                                            }
                                        });

                                        break;
                                    default:
                                        /***失败***/
                                        break;
                                }
                            }
                        }, 1, "mi_sdk", null);
                    } else {
                        //普通用户登陆获取用户信息
                        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
                            @Override
                            public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {
                                // For a non-Xiaomi user, login success with -3007 passes the
                                // session to UserUtil and then buys the one-day product.
                                switch (i) {
                                    case -3007:
                                        /***登陆成功***/
                                        String uid = miAccountInfo.getUid();//获取用户uid
                                        String sessionId = miAccountInfo.getSessionId();//获取sessionId
                                        miAccountInfo.getUnionId();
                                        UserUtil.xiaoMiLoginHasGetUserInfo(sessionId, uid);

                                        PayManager.pay(VipActivity.this, product, new PayManager.PayCallback() {
                                            @Override
                                            public void onNotSubscribed() {
                                                SessionUtil.closeAd();
                                            }

                                            @Override
                                            public void onSubscribed() {
                                            }

                                            @Override
                                            public void onServiceError() {
                                                SessionUtil.closeAd();
                                            }

                                            @Override
                                            public void onNeedAlipay() {
                                            }

                                            @Override
                                            public void onFinish() {
                                                RouteNavigator.navigate("/veltevia/xiaoMiLoginActivity");
                                                SessionUtil.logout();
                                            }
                                        });
                                        break;
                                    default:
                                        /***失败***/
                                        break;
                                }
                            }
                        }, 2, "app", (String) SessionUtil.get("number", ""));
                    }
                }
            } else {
                //未登陆跳转登陆界面
                RouteNavigator.navigate("/veltevia/xiaoMiLoginActivity");
            }
        });
    }

    @Override
    public void setAlipaySuccess(boolean success) {
        super.setAlipaySuccess(success);
        // A successful payment report triggers a fresh user-info request, so the level and expiry
        // in the header can be refreshed. A failed report leaves the page unchanged.
        if (success) {
            ToastUtil.show("支付成功");
            UserUtil.getUserInfo();
        }
    }

    private void selectTab(int index) {
        // Marks exactly one card and its texts as selected: index 3 lights card 1, index 2 lights
        // card 2 and index 1 lights card 3. Any other index clears all three cards but is still
        // stored, and the subscribe button then buys PRODUCT_VIP_ONE.
        selectedTab = index;
        viewBinding.layoutVip1.setSelected(index == 3);
        viewBinding.tvVip1Time.setSelected(index == 3);
        viewBinding.tvVip1DayPrice.setSelected(index == 3);
        viewBinding.tvVip1Symbol.setSelected(index == 3);
        viewBinding.tvVipSubtitle.setSelected(index == 3);
        viewBinding.tvVipTitle.setSelected(index == 3);
        // Strike-through is set again on every call for each card's crossed-out text, whichever
        // card is chosen. setFlags replaces the paint's flags with this value.
        viewBinding.tvVipTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewBinding.layoutVip2.setSelected(index == 2);
        viewBinding.tvVip2Time.setSelected(index == 2);
        viewBinding.tvVip2DayPrice.setSelected(index == 2);
        viewBinding.tvVip2Symbol.setSelected(index == 2);
        viewBinding.tvVipOldPrice.setSelected(index == 2);
        viewBinding.tvVipPrice.setSelected(index == 2);
        viewBinding.tvVipPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewBinding.layoutVip3.setSelected(index == 1);
        viewBinding.tvVip3Time.setSelected(index == 1);
        viewBinding.tvVip3DayPrice.setSelected(index == 1);
        viewBinding.tvVip3Symbol.setSelected(index == 1);
        viewBinding.tvVipDetail.setSelected(index == 1);
        viewBinding.tvVipDesc.setSelected(index == 1);
        viewBinding.tvVipDesc.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }


}
