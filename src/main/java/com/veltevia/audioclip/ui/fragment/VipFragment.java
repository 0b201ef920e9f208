/*
 * Shows the user's login and membership state and lets a logged-in user choose one of three plans
 * and start payment through UserUtil.alipayOrder. selectedLevel is the shared state: selectPlan
 * writes it and highlights the matching card, the subscribe button reads it to pick name, price
 * and month count, and onPayResult uses it to draw the new badge and update CurrentUser.user. The
 * header is redrawn from onLoginStateChanged, onUserDataChanged and onFragmentVisibleChange, each
 * with the same level-to-badge mapping. Lifecycle calls are also forwarded to an immersion-bar
 * proxy.
 */
package com.veltevia.audioclip.ui.fragment;

import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.FragmentVipBinding;
import com.veltevia.audioclip.common.CurrentUser;
import com.veltevia.audioclip.util.DateFormatUtil;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.viewmodel.VipViewModel;
import com.xinqidian.adcommon.base.BaseFragment;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.SessionUtil;
import com.xinqidian.adcommon.util.ToastUtil;

public class VipFragment extends BaseFragment<FragmentVipBinding, VipViewModel> implements SimpleImmersionOwner {
    //购买的会员级别
    private int selectedLevel = 3;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_vip;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Before any login callback arrives the header shows the logged-out state and the yearly
        // plan (level 3) is highlighted, matching selectedLevel's initial value.
        super.initData();

        // 初始化为未登录状态
        showLoggedOutState();

        //默认选择包年套餐
        selectPlan(3);
    }

    @Override
    public void onLoginStateChanged(boolean isLoggedIn) {
        super.onLoginStateChanged(isLoggedIn);
        if (isLoggedIn) {
            // Logged in but without user data yet: the mobile text is cleared and the hint hidden,
            // while the level row keeps whatever it showed until onUserDataChanged redraws it.
            binding.avatarImage.setImageResource(R.drawable.user_icon_cov);
            binding.personFirstText.setText("");
            binding.personSecondText.setVisibility(View.GONE);
        } else {
            // 处理未登录状态
            showLoggedOutState();
        }
    }

    @Override
    public void onUserDataChanged(UserModel.DataBean user) {
        super.onUserDataChanged(user);
        if (user != null) {
            binding.avatarImage.setImageResource(R.drawable.user_icon_cov);
            // A null or empty mobile number shows as empty text rather than a placeholder.
            binding.personFirstText.setText(TextUtils.isEmpty(user.getMobile()) ? "" : user.getMobile());
            binding.personSecondText.setVisibility(View.GONE);

            // 仅当用户类型为VIP时才显示用户级别信息
            if (SessionUtil.isVip() && user.getUserLevel() >= 1 && user.getUserLevel() <= 3) {
                // The outer check already limits the level to 1 to 3, so one branch always runs; a
                // non-VIP user, or level 0 or 4, hides the level row instead.
                int level = user.getUserLevel();
                if (level == 1) {
                    binding.userLevelIcon.setImageResource(R.drawable.huangjin_icon);
                    binding.userLevelText.setText("\u9ec4\u91d1\u4f1a\u5458");
                } else if (level == 2) {
                    binding.userLevelIcon.setImageResource(R.drawable.baijin_icon);
                    binding.userLevelText.setText("\u767d\u94f6\u4f1a\u5458");
                } else if (level == 3) {
                    binding.userLevelIcon.setImageResource(R.drawable.zuanshi_icon);
                    binding.userLevelText.setText("\u94bb\u77f3\u4f1a\u5458");
                }

                // The expiry date is formatted with a pattern built from yyyy, MM and dd plus
                // fixed text.
                binding.vipExpireText.setText(
                        DateFormatUtil.formatExpireDate(user.getExpireDate(), "yyyy\u5e74MM\u6708dd\u65e5\u8fc7\u671f"));
                binding.userLevelLayout.setVisibility(View.VISIBLE);
            } else {
                binding.userLevelLayout.setVisibility(View.GONE);
            }
        } else {
            showLoggedOutState();
        }
    }

    /**
     * 显示未登录状态
     */
    private void showLoggedOutState() {
        // Resets the avatar, both texts and the level row, so nothing from a previous user stays
        // visible after logout or a null user.
        binding.avatarImage.setImageResource(R.drawable.user_icon);
        binding.personFirstText.setText("\u70b9\u51fb\u767b\u9646");
        binding.personSecondText.setText("\u89e3\u9501\u66f4\u591a\u529f\u80fd");
        binding.personSecondText.setVisibility(View.VISIBLE);
        binding.userLevelLayout.setVisibility(View.GONE);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // 点击个人信息区域
        binding.personInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未登录时跳转登录页面
                if (!SessionUtil.isLoggedIn()) {
                    // Only acts while logged out; a tap on the header while logged in does
                    // nothing.
                    RouteNavigator.navigate("/veltevia/LoginActivity");
                }
            }
        });

        // 一年套餐
            binding.vip1Layout.setOnClickListener(new View.OnClickListener() {
                // Cards map to levels in reverse order: vip1 selects level 3 (the year), vip2
                // level 2 (three months), vip3 level 1 (one month); selectPlan uses the same
                // mapping.
                @Override
                public void onClick(View v) {
                    selectPlan(3);
                }
            });

        // 三个月套餐
            binding.vip2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPlan(2);
                }
            });

        // 一个月套餐
            binding.vip3Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPlan(1);
                }
            });

        // 立即开通
        binding.subscribeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SessionUtil.isLoggedIn()) {
                    // Any value outside 1 to 3 shows a toast instead of ordering; selectedLevel is
                    // set only by its initial value and selectPlan.
                    if (selectedLevel == 3 || selectedLevel == 2 || selectedLevel == 1) {
                        // 获取当前选中套餐的名称、价格和时长
                        String productName;
                        String productPrice;
                        int monthCount; // 月数

                        if (selectedLevel == 1) { // 一个月套餐
                            productName = "\u4e00\u4e2a\u6708\u4f1a\u5458";
                            // Prices are read from the view model's observable fields at click
                            // time, so the latest loaded values go into the order.
                            productPrice = ((VipViewModel) viewModel).shortTermPrice.get();
                            monthCount = 1;
                        } else if (selectedLevel == 2) { // 三个月套餐
                            productName = "\u4e09\u4e2a\u6708\u4f1a\u5458";
                            productPrice = ((VipViewModel) viewModel).monthPrice.get();
                            monthCount = 3;
                        } else { // 一年套餐(selectedLevel == 3)
                            productName = "\u4e00\u5e74\u4f1a\u5458";
                            productPrice = ((VipViewModel) viewModel).quarterPrice.get();
                            // The month count passed with the order is 1, 3 or 12 depending on the
                            // level; for example level 2 sends 3.
                            monthCount = 12;
                        }

                        // 使用封装的支付宝支付逻辑
                        UserUtil.alipayOrder(productName, productPrice, monthCount, getActivity(), null);
                    } else {
                        ToastUtil.show("\u8bf7\u91cd\u65b0\u9009\u62e9\u8ba2\u9605\u5957\u9910");
                    }
                } else {
                    // 导航到登录页面
                    RouteNavigator.navigate("/veltevia/LoginActivity");
                }
            }
        });
    }

    @Override
    public void onPayResult(boolean isSuccess) {
        super.onPayResult(isSuccess);
        if (isSuccess) {
            // On success the badge is drawn from selectedLevel, the plan chosen on this screen,
            // not from fresh server data.
            ToastUtil.show("\u652f\u4ed8\u6210\u529f");

            // 隐藏提示文字
            binding.personSecondText.setVisibility(View.GONE);

            // 更新用户级别显示
            if (selectedLevel == 1) {
                binding.userLevelIcon.setImageResource(R.drawable.huangjin_icon);
                binding.userLevelText.setText("\u9ec4\u91d1\u4f1a\u5458");
            } else if (selectedLevel == 2) {
                binding.userLevelIcon.setImageResource(R.drawable.baijin_icon);
                binding.userLevelText.setText("\u767d\u94f6\u4f1a\u5458");
            } else if (selectedLevel == 3) {
                binding.userLevelIcon.setImageResource(R.drawable.zuanshi_icon);
                binding.userLevelText.setText("\u94bb\u77f3\u4f1a\u5458");
            }

            binding.userLevelLayout.setVisibility(View.VISIBLE);

            // 更新用户对象中的级别信息
            if (CurrentUser.user != null) {
                // CurrentUser.user is changed in place and then posted on the userData bus key, so
                // observers of that key receive it; without a current user nothing is updated or
                // posted.
                CurrentUser.user.setUserLevel(selectedLevel);
                // 通知LiveData数据变化
                LiveDataBus.getInstance().with("userData", UserModel.DataBean.class).postValue(CurrentUser.user);
            }
        }
    }

    /**
     * 选择套餐
     *
     * @param level 套餐级别
     */
    private void selectPlan(int level) {
        selectedLevel = level;

        // Every view of a card gets the same selected state, so exactly one card is highlighted
        // for levels 1 to 3 and none for any other value.
        binding.vip1Layout.setSelected(level == 3);
        binding.vip1TimeText.setSelected(level == 3);
        binding.vip1DayPriceText.setSelected(level == 3);
        binding.vip1SymbolText.setSelected(level == 3);
        binding.vip1PriceLabel.setSelected(level == 3);
        binding.vip1OriginalPriceText.setSelected(level == 3);
        // setFlags replaces all of the paint's flags with strike-through alone; it is set again on
        // every call.
        binding.vip1OriginalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        binding.vip2Layout.setSelected(level == 2);
        binding.vip2TimeText.setSelected(level == 2);
        binding.vip2DayPriceText.setSelected(level == 2);
        binding.vip2SymbolText.setSelected(level == 2);
        binding.vipPriceText.setSelected(level == 2);
        binding.vipBadgeText.setSelected(level == 2);
        // In the level-2 group the struck-through view is vipBadgeText.
        binding.vipBadgeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        binding.vip3Layout.setSelected(level == 1);
        binding.vip3TimeText.setSelected(level == 1);
        binding.vip3DayPriceText.setSelected(level == 1);
        binding.vip3SymbolText.setSelected(level == 1);
        binding.vip3PriceText.setSelected(level == 1);
        binding.vip2PriceLabel.setSelected(level == 1);
        // In the level-1 group the struck-through view is vip2PriceLabel, not a vip3 view.
        binding.vip2PriceLabel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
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
    public boolean isShowInsertAd() {
        return false;
    }

    // 沉浸式代理
    private SimpleImmersionProxy mImmersionProxy = new SimpleImmersionProxy(this);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The immersion proxy needs each of these lifecycle calls forwarded to it; this and the
        // overrides below do only that after calling super.
        mImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        super.onFragmentVisibleChange(isVisibleToUser);
        if (isVisibleToUser) {
            // 当Fragment可见时，更新用户信息
            if (SessionUtil.isLoggedIn() && CurrentUser.user != null) {
                // Rebuilds the header from CurrentUser.user on each switch to visible, with the
                // same rules as onUserDataChanged; when logged out or without a user object the
                // header is left unchanged.
                UserModel.DataBean user = CurrentUser.user;
                binding.avatarImage.setImageResource(R.drawable.user_icon_cov);
                binding.personFirstText.setText(TextUtils.isEmpty(user.getMobile()) ? "" : user.getMobile());
                binding.personSecondText.setVisibility(View.GONE);

                // 只有当用户实际为VIP用户且级别在有效范围内才显示会员信息
                if (SessionUtil.isVip() && user.getUserLevel() >= 1 && user.getUserLevel() <= 3) {
                    int level = user.getUserLevel();
                    if (level == 1) {
                        binding.userLevelIcon.setImageResource(R.drawable.huangjin_icon);
                        binding.userLevelText.setText("\u9ec4\u91d1\u4f1a\u5458");
                    } else if (level == 2) {
                        binding.userLevelIcon.setImageResource(R.drawable.baijin_icon);
                        binding.userLevelText.setText("\u767d\u94f6\u4f1a\u5458");
                    } else if (level == 3) {
                        binding.userLevelIcon.setImageResource(R.drawable.zuanshi_icon);
                        binding.userLevelText.setText("\u94bb\u77f3\u4f1a\u5458");
                    }

                    binding.vipExpireText.setText(
                            DateFormatUtil.formatExpireDate(user.getExpireDate(), "yyyy\u5e74MM\u6708dd\u65e5\u8fc7\u671f"));
                    binding.userLevelLayout.setVisibility(View.VISIBLE);
                } else {
                    // 如果用户不是VIP或者级别不在有效范围内，隐藏会员信息
                    binding.userLevelLayout.setVisibility(View.GONE);
                }
            }
            // isLoaded is set on every visible change, whether or not a user is logged in.
            isLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes the saved state to the immersion proxy once the activity exists.
        mImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the immersion proxy release its state when the fragment is destroyed.
        mImmersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards hide and show changes, which do not go through setUserVisibleHint.
        mImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes such as rotation to the proxy.
        mImmersionProxy.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean immersionBarEnabled() {
        // Returning true turns on the immersion bar for this fragment; initImmersionBar below sets
        // no options.
        return true;
    }

    @Override
    public void initImmersionBar() {
    }
}
