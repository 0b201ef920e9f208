/*
 * Runs the VIP purchase screen: a header that mirrors login and membership state, three plan
 * cards, a subscribe button and a separate one-tap product button. initData resets the header to
 * its signed-out look and asks for user info when logged in, while the setLoginState and
 * setUserData overrides redraw the header and keep CurrentUser.user in step. Tapping a card calls
 * selectPlan, which stores the choice in selectedPlan. pay() reads selectedPlan and either picks a
 * Xiaomi product ID on the "xiaomi" channel or builds a title, price and cashType for PayDialog.
 * oneDayTv runs the same Xiaomi login-then-pay flow with a fixed product ID, whatever the channel.
 */
package com.peldevik.audioclip.ui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldevik.audioclip.R;
import com.veltevia.audioclip.databinding.ActivityVipBinding;
import com.veltevia.audioclip.common.CurrentUser;
import com.veltevia.audioclip.util.DateFormatUtil;
import com.veltevia.audioclip.util.RouteNavigator;
import com.peldevik.audioclip.view.PayDialog;
import com.veltevia.audioclip.viewmodel.VipViewModel;
import com.peldevik.xiaomipay.XiaoMiPayUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xinqidian.adcommon.app.AppConfig;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.SpUtil;
import com.xinqidian.adcommon.util.StatusBarUtil;
import com.xinqidian.adcommon.util.ToastUtils;

/**
 * ARouter maps this path string to the activity, so the string here must match the one callers
 * navigate with.
 */
@Route(path = "/veltevia/VipActivity")
public class VipActivity extends BaseActivity<ActivityVipBinding, VipViewModel> {


    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_vip;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    /**
     * The default of 3 is the plan behind layoutVip1, the first card, because cards are numbered
     * in reverse. pay() reads this field: on the Xiaomi channel any value other than 1 or 2 buys
     * the forever product, and on other channels only 1 to 4 are accepted.
     */
    private int selectedPlan = 3; // 默认为第1个套餐
    private int state = 0;

    /**
     * All three ad hooks return false, so the base activity is asked to show no banner, native or
     * vertical ads on this screen.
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
     * These reward-ad callbacks are left empty because this screen turns its ads off.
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
        // The status bar is painted the same dark colour as the page, with no extra alpha.
        setIsWhite(false);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#1B1A21"), 0);
    }

    /**
     * layoutOne is shown only when VIP_EXTRA_VISIBLE_KEY is stored as true; an unset key reads as
     * false and hides it. The header is then reset to its signed-out look, and user info is
     * requested only for a logged-in user.
     */
    @Override
    public void initData() {
        super.initData();

        binding.layoutOne.setVisibility(
                ((Boolean) SpUtil.get(AppConfig.VIP_EXTRA_VISIBLE_KEY, false)) ? View.VISIBLE : View.GONE);

        resetLoginView();
        if (SpUtil.isLogin()) {
            UserUtil.getUserInfo();
        }

        // The field already holds 3, but the card views only show as selected once selectPlan sets
        // them, so this call makes the screen match the field on first display.
        selectPlan(3);
    }

    /**
     * A true state shows the signed-in icon with an empty name, which setUserData fills later. A
     * false state restores the full signed-out header, including hiding layoutUserLevel.
     */
    @Override
    public void setLoginState(boolean state) {
        super.setLoginState(state);
        if (state) {
            // The name stays blank here because setUserData fills it when the user record arrives.
            binding.ivPersonAvatar.setImageResource(R.drawable.user_icon_cov);
            binding.tvPersonFirst.setText("");
            binding.tvPersonSecond.setVisibility(View.GONE);
        } else {
            resetLoginView();
        }
    }

    @Override
    public void setUserData(UserModel.DataBean data) {
        super.setUserData(data);
        if (data != null) {
            binding.ivPersonAvatar.setImageResource(R.drawable.user_icon_cov);

            // The header name prefers the mobile number. An empty mobile gives the uname, and an
            // 11-character mobile is shown as it is. A 12-character or longer mobile falls back to
            // the uname, so an over-long value is never displayed.
            String username = TextUtils.isEmpty(data.getMobile()) ? data.getUname() : data.getMobile().length() > 11 ? data.getUname() :
                    data.getMobile();
            binding.tvPersonFirst.setText(username);
            binding.tvPersonSecond.setVisibility(View.GONE);

            // The level block layoutUserLevel is shown only when SpUtil.isVip() is true and the
            // level is 1 to 5.
            // A non-VIP user or any other level, including 0 or negatives, hides it.
            if (!SpUtil.isVip() || data.getUserLevel() < 1 || data.getUserLevel() > 5) {
                binding.layoutUserLevel.setVisibility(View.GONE);
            } else {
                int vipLevel = data.getUserLevel();
                // Levels 3, 4 and 5 share one icon. Level 4 shows no expiry text. Level 5 hides
                // ivUserLevel while levels 1 to 4 show it. The expiry text uses year, month and day
                // followed by 过期.
                if (vipLevel == 1) {
                    binding.ivUserLevel.setImageResource(R.drawable.huangjin_icon);
                    binding.tvUserLevel.setText("黄金会员");
                    binding.tvVipExpire.setText(DateFormatUtil.format(
                            data.getExpireDate(), "yyyy年MM月dd日过期"));
                    binding.ivUserLevel.setVisibility(View.VISIBLE);
                } else if (vipLevel == 2) {
                    binding.ivUserLevel.setImageResource(R.drawable.baijin_icon);
                    binding.tvUserLevel.setText("白银会员");
                    binding.tvVipExpire.setText(DateFormatUtil.format(
                            data.getExpireDate(), "yyyy年MM月dd日过期"));
                    binding.ivUserLevel.setVisibility(View.VISIBLE);
                } else if (vipLevel == 3) {
                    binding.ivUserLevel.setImageResource(R.drawable.zuanshi_icon);
                    binding.tvUserLevel.setText("钻石会员");
                    binding.tvVipExpire.setText(DateFormatUtil.format(
                            data.getExpireDate(), "yyyy年MM月dd日过期"));
                    binding.ivUserLevel.setVisibility(View.VISIBLE);
                } else if (vipLevel == 4) {
                    binding.ivUserLevel.setImageResource(R.drawable.zuanshi_icon);
                    binding.tvUserLevel.setText("永久会员");
                    binding.tvVipExpire.setText("");
                    binding.ivUserLevel.setVisibility(View.VISIBLE);
                } else if (vipLevel == 5) {
                    binding.ivUserLevel.setImageResource(R.drawable.zuanshi_icon);
                    binding.ivUserLevel.setVisibility(View.GONE);
                    binding.tvUserLevel.setText("限时会员");
                    binding.tvVipExpire.setText(DateFormatUtil.format(
                            data.getExpireDate(), "yyyy年MM月dd日过期"));
                }

                binding.layoutUserLevel.setVisibility(View.VISIBLE);
            }
        } else {
            resetLoginView();
        }

        // Stored even when data is null, so a signed-out result also clears CurrentUser.user.
        CurrentUser.user = data;
    }

    /**
     * Signed-out header: default icon, a login prompt, a hint line and no level block. initData,
     * setLoginState(false) and setUserData(null) all call it, so all three give the same look.
     */
    private void resetLoginView() {
        binding.ivPersonAvatar.setImageResource(R.drawable.user_icon);
        binding.tvPersonFirst.setText("点击登陆");
        binding.tvPersonSecond.setText("解锁更多功能");
        binding.tvPersonSecond.setVisibility(View.VISIBLE);
        binding.layoutUserLevel.setVisibility(View.GONE);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The top-left back area simply closes the screen.
        binding.layoutTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the header only opens login while signed out. A logged-in user's tap does
        // nothing.
        binding.layoutPersonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpUtil.isLogin()) {
                    RouteNavigator.navigateToLogin();
                }
            }
        });


        // Card-to-plan numbering is reversed: layoutVip1 selects 3, layoutVip2 selects 2 and
        // layoutVip3 selects 1. selectPlan and pay() both rely on these numbers.
        binding.layoutVip1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(3);  // 永久会员
            }
        });

        binding.layoutVip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(2);  // 一年会员
            }
        });

        binding.layoutVip3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlan(1);  // 月会员
            }
        });

        // Subscribe reads whatever selectedPlan holds at tap time.
        binding.tvSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

        // This button ignores selectedPlan and AppConfig.CHANNEL. It always buys
        // XIAOMI_EXTRA_PRODUCT_ID through the same Xiaomi flow that pay() uses on the Xiaomi
        // channel.
        binding.oneDayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String productId = AppConfig.XIAOMI_EXTRA_PRODUCT_ID;
                // An app login is required first. Without it the user is sent to the login screen
                // and no Xiaomi call is made.
                if (SpUtil.isLogin()) {
                    // With a live Xiaomi session the purchase starts at once. Otherwise a Xiaomi
                    // login is run first, and the purchase starts from inside its callback.
                    if (XiaoMiPayUtils.isLogin()) {
                        XiaoMiPayUtils.pay(VipActivity.this, productId, new XiaoMiPayUtils.PayCallback() {
                            @Override
                            public void onSuccess() {
                                // Success and repeat purchase both refresh the stored pay state,
                                // so owning the product already has the same effect as buying it.
                                // Failure and cancel leave everything unchanged.
                                SpUtil.refreshPayState();
                            }

                            @Override
                            public void onFailure() {

                            }

                            @Override
                            public void onRepeatPurchase() {
                                SpUtil.refreshPayState();
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onLoginExpired() {
                                // An expired login clears the local login before opening the login
                                // screen, so the next attempt starts signed out.
                                SpUtil.clearLogin();
                                RouteNavigator.navigateToLogin();
                            }
                        });
                    } else {
                        // The "isXiaomi" flag, which XiaoMiLoginActivity stores after its login
                        // succeeds, decides which miLogin call is made. The two calls differ only
                        // in their last three arguments.
                        if ((boolean) SpUtil.get("isXiaomi", false)) {
                            MiCommplatform.getInstance().miLogin(VipActivity.this, new OnLoginProcessListener() {
                                @Override
                                public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                                    // Only the code in the case below goes on to the purchase. Any
                                    // other result ends the flow silently, with no message and no
                                    // payment.
                                    switch (code) {
                                        case -3007:// 登录成功
                                            String uid = accountInfo.getUid();//获取用户的登录后的 UID（即用户唯一标识）
                                            String sessionId = accountInfo.getSessionId();//获取用户的登录的 Session
                                            accountInfo.getUnionId();
                                            // The Xiaomi session and UID are handed to UserUtil,
                                            // and the purchase is started right after in the same
                                            // callback.
                                            UserUtil.xiaoMiLoginHasGetUserInfo(sessionId, uid);

                                            XiaoMiPayUtils.pay(VipActivity.this, productId, new XiaoMiPayUtils.PayCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    SpUtil.refreshPayState();
                                                }

                                                @Override
                                                public void onFailure() {

                                                }

                                                @Override
                                                public void onRepeatPurchase() {
                                                    SpUtil.refreshPayState();
                                                }

                                                @Override
                                                public void onCancel() {

                                                }

                                                @Override
                                                public void onLoginExpired() {
                                                    RouteNavigator.navigateToLogin();
                                                    SpUtil.clearLogin();
                                                }
                                            });
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            }, 1, "mi_sdk", null);
                        } else {
                            // This variant passes 2, "app" and the stored "number" value, which is
                            // an empty string when that key was never set.
                            MiCommplatform.getInstance().miLogin(VipActivity.this, new OnLoginProcessListener() {
                                @Override
                                public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                                    switch (code) {
                                        case -3007:// 登录成功
                                            String uid = accountInfo.getUid();//获取用户的登录后的 UID（即用户唯一标识）
                                            String sessionId = accountInfo.getSessionId();//获取用户的登录的 Session
                                            accountInfo.getUnionId();
                                            UserUtil.xiaoMiLoginHasGetUserInfo(sessionId, uid);

                                            XiaoMiPayUtils.pay(VipActivity.this, productId, new XiaoMiPayUtils.PayCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    SpUtil.refreshPayState();
                                                }

                                                @Override
                                                public void onFailure() {

                                                }

                                                @Override
                                                public void onRepeatPurchase() {
                                                    SpUtil.refreshPayState();
                                                }

                                                @Override
                                                public void onCancel() {

                                                }

                                                @Override
                                                public void onLoginExpired() {
                                                    RouteNavigator.navigateToLogin();
                                                    SpUtil.clearLogin();
                                                }
                                            });
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            }, 2, "app", (String) SpUtil.get("number", ""));

                        }
                    }
                } else {
                    // Signed out: the tap only opens login.
                    RouteNavigator.navigateToLogin();
                }
            }
        });
    }

    @Override
    public void setAlipaySuccess(boolean isSuccess) {
        // Only a successful result does anything here. It shows a toast and re-requests user info,
        // so setUserData redraws the header with the new membership level.
        super.setAlipaySuccess(isSuccess);
        if (isSuccess) {
            ToastUtils.show("支付成功");
            UserUtil.getUserInfo();
        }
    }


    /**
     * 选择套餐
     *
     * @param planType 1=一个月，2=一年，3=永久
     */
    private void selectPlan(int planType) {
        // Each plan has six views that are selected together. Exactly one plan is selected when
        // planType is 1, 2 or 3; any other value clears all three. setFlags replaces the paint's
        // whole flag set rather than adding to it; setting strike-through on tvVipTitle,
        // tvVip2Price and tvVip3DescOne each call gives the same result every time.
        selectedPlan = planType;

        // 重置所有套餐的状态
        // 永久会员
        binding.layoutVip1.setSelected(planType == 3);
        binding.tvVip1Time.setSelected(planType == 3);
        binding.tvVip1DayPrice.setSelected(planType == 3);
        binding.tvVip1Symbol.setSelected(planType == 3);
        binding.tvVipSubtitle.setSelected(planType == 3);
        binding.tvVipTitle.setSelected(planType == 3);
        binding.tvVipTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        binding.layoutVip2.setSelected(planType == 2);
        binding.tvVip2Time.setSelected(planType == 2);
        binding.tvVip2DayPrice.setSelected(planType == 2);
        binding.tvVip2Symbol.setSelected(planType == 2);
        binding.tvVip2PriceOld.setSelected(planType == 2);
        binding.tvVip2Price.setSelected(planType == 2);
        binding.tvVip2Price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        binding.layoutVip3.setSelected(planType == 1);
        binding.tvVip3Time.setSelected(planType == 1);
        binding.tvVip3DayPrice.setSelected(planType == 1);
        binding.tvVip3Symbol.setSelected(planType == 1);
        binding.tvVip3DescTwo.setSelected(planType == 1);
        binding.tvVip3DescOne.setSelected(planType == 1);
        binding.tvVip3DescOne.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * The branch is chosen by the build channel. Only an exact "xiaomi" value uses the Xiaomi
     * store, and any other channel goes through PayDialog and UserUtil.alipayOrder.
     */
    private void pay() {
        if (AppConfig.CHANNEL.equals("xiaomi")) {
            String productId;
            // Plan 1 maps to the monthly product and plan 2 to the yearly one. Every other value,
            // such as the default 3, maps to the forever product.
            if (selectedPlan == 1) {
                productId = AppConfig.XIAOMI_MONTH_PRODUCT_ID;
            } else if (selectedPlan == 2) {
                productId = AppConfig.XIAOMI_YEAR_PRODUCT_ID;
            } else {
                productId = AppConfig.XIAOMI_FOREVER_PRODUCT_ID;
            }

            // Apart from the product ID, this login check, session check and callback set follow
            // the oneDayTv handler step for step.
            if (SpUtil.isLogin()) {
                if (XiaoMiPayUtils.isLogin()) {
                    XiaoMiPayUtils.pay(VipActivity.this, productId, new XiaoMiPayUtils.PayCallback() {
                        @Override
                        public void onSuccess() {
                            SpUtil.refreshPayState();
                        }

                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onRepeatPurchase() {
                            SpUtil.refreshPayState();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onLoginExpired() {
                            SpUtil.clearLogin();
                            RouteNavigator.navigateToLogin();
                        }
                    });
                } else {
                    // The same isXiaomi switch picks between the two miLogin variants as in the
                    // oneDayTv handler.
                    if ((boolean) SpUtil.get("isXiaomi", false)) {
                        MiCommplatform.getInstance().miLogin(VipActivity.this, new OnLoginProcessListener() {
                            @Override
                            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                                switch (code) {
                                    case -3007:// 登录成功
                                        String uid = accountInfo.getUid();//获取用户的登录后的 UID（即用户唯一标识）
                                        String sessionId = accountInfo.getSessionId();//获取用户的登录的 Session
                                        accountInfo.getUnionId();
                                        UserUtil.xiaoMiLoginHasGetUserInfo(sessionId, uid);

                                        XiaoMiPayUtils.pay(VipActivity.this, productId, new XiaoMiPayUtils.PayCallback() {
                                            @Override
                                            public void onSuccess() {
                                                SpUtil.refreshPayState();
                                            }

                                            @Override
                                            public void onFailure() {

                                            }

                                            @Override
                                            public void onRepeatPurchase() {
                                                SpUtil.refreshPayState();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onLoginExpired() {
                                                RouteNavigator.navigateToLogin();
                                                SpUtil.clearLogin();
                                            }
                                        });
                                        break;
                                    default:
                                        break;
                                }

                            }
                        }, 1, "mi_sdk", null);
                    } else {
                        // This is the "app" variant of the Xiaomi login, carrying the stored
                        // "number" value.
                        MiCommplatform.getInstance().miLogin(VipActivity.this, new OnLoginProcessListener() {
                            @Override
                            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                                switch (code) {
                                    case -3007:// 登录成功
                                        String uid = accountInfo.getUid();//获取用户的登录后的 UID（即用户唯一标识）
                                        String sessionId = accountInfo.getSessionId();//获取用户的登录的 Session
                                        accountInfo.getUnionId();
                                        UserUtil.xiaoMiLoginHasGetUserInfo(sessionId, uid);

                                        XiaoMiPayUtils.pay(VipActivity.this, productId, new XiaoMiPayUtils.PayCallback() {
                                            @Override
                                            public void onSuccess() {
                                                SpUtil.refreshPayState();
                                            }

                                            @Override
                                            public void onFailure() {

                                            }

                                            @Override
                                            public void onRepeatPurchase() {
                                                SpUtil.refreshPayState();
                                            }

                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onLoginExpired() {
                                                RouteNavigator.navigateToLogin();
                                                SpUtil.clearLogin();
                                            }
                                        });
                                        break;
                                    default:
                                        break;
                                }

                            }
                        }, 2, "app", (String) SpUtil.get("number", ""));

                    }
                }
            } else {
                // Without an app login the Xiaomi channel only opens the login screen.
                RouteNavigator.navigateToLogin();
            }
        } else {
            // 支付功能
            if (SpUtil.isLogin()) {
                // Values 1 to 4 are accepted. Anything else, for example 0, shows a toast asking
                // the user to pick a plan again and stops before any dialog appears.
                if (selectedPlan != 3 && selectedPlan != 2 && selectedPlan != 1 && selectedPlan != 4) {
                    ToastUtils.show("请重新选择订阅套餐");
                    return;
                }

                // Titles by plan: 1 gives the one-month title, 2 the one-year title, 3 the forever
                // title and 4 the three-day title.
                String title = selectedPlan == 1 ? "一个月会员" : selectedPlan == 2 ? "一年会员" : selectedPlan == 3 ? "永久会员" : "三天";
                String price;
                // Plans 1 to 3 read their price from the VipViewModel observable fields as they
                // stand at tap time. Plan 4 uses the fixed string "0.01".
                if (selectedPlan == 1) {
                    price = ((VipViewModel) viewModel).monthPrice.get();
                } else if (selectedPlan == 2) {
                    price = ((VipViewModel) viewModel).yearPrice.get();
                } else if (selectedPlan == 3) {
                    price = ((VipViewModel) viewModel).lifetimePrice.get();
                } else {
                    price = "0.01";
                }
                // cashType by plan: 1 gives 1, 2 gives 12, 3 gives 100 and 4 gives 103. It is
                // passed unchanged to alipayOrder together with the same title and price.
                int cashType = selectedPlan == 1 ? 1 : selectedPlan == 2 ? 12 : selectedPlan == 3 ? 100 : 103;

                // The dialog shows the price and reports the chosen payType. The order is placed
                // only after the user picks a pay type, and it captures the title, price and
                // cashType computed above.
                new PayDialog(VipActivity.this, price).setOnPayTypeListener(new PayDialog.OnPayTypeListener() {
                    @Override
                    public void onPayType(int payType) {
                        UserUtil.alipayOrder(payType, title, price, cashType, VipActivity.this, null);
                    }
                }).show();
            } else {
                // Signed out on non-Xiaomi channels: this opens the login route by its path string
                // rather than through navigateToLogin.
                RouteNavigator.navigate("/veltevia/LoginActivity");
            }
        }
    }
}
