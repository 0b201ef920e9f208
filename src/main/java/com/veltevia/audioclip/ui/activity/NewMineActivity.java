/*
 * Builds the account screen: it shows either a guest layout or the signed-in user's name and VIP
 * tier, keeps a locally stored count of free uses, and wires each settings row to navigation,
 * system intents or dialogs. initData requests user info when a session exists, then draws the
 * guest layout. setUserData and setLoginState redraw the header when they are called with a
 * profile or a login state. The free-use count is stored in SessionUtil under FREE_COUNT_KEY and
 * is shared by showGuestState, the reward-ad dismiss callback and the free-count toast, which
 * reads it back from the on-screen text.
 */
package com.veltevia.audioclip.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.common.CurrentUser;
import com.veltevia.audioclip.databinding.FragmentMineBinding;
import com.veltevia.audioclip.dialog.ActionDialog;
import com.veltevia.audioclip.util.AppUpdateChecker;
import com.veltevia.audioclip.util.DateFormatUtil;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.viewmodel.MineViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.config.AppConstants;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.login.UserUtil;
import com.xinqidian.adcommon.util.AppInfoUtil;
import com.xinqidian.adcommon.util.ContactHelper;
import com.xinqidian.adcommon.util.LogUtil;
import com.xinqidian.adcommon.util.SessionUtil;
import com.xinqidian.adcommon.util.ToastUtil;

@Route(
    path = "/veltevia/NewMineActivity"
)
public class NewMineActivity extends BaseActivity<FragmentMineBinding, MineViewModel>
{

    /**
     * Holds this activity as the Context for click handlers, dialogs and AppInfoUtil. It is set in
     * initParam, so anything that reads it, such as showGuestState, relies on initParam having run
     * first.
     */
    private Activity activity;

    public int initContentView(Bundle bundle)
    {
        return R.layout.fragment_mine;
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

    public void initParam()
    {
        super.initParam();
        activity = this;
    }

    public void onStimulateSuccessCall()
    {
    }

    public void onStimulateSuccessDissmissCall()
    {
        // Signed-in VIP users fall through the empty branch and get no change; everyone else may
        // earn one more free use.
        if (SessionUtil.isLogin() && SessionUtil.isVip());
        else
        {
            // Reads the stored count, or DEFAULT_FREE_COUNT when nothing has been saved yet.
            int i = ((Integer)SessionUtil.get(AppConstants.FREE_COUNT_KEY, Integer.valueOf(AppConstants.DEFAULT_FREE_COUNT))).intValue();
            // The count caps at 10. At 9 it becomes min(10, 10) = 10; at 10 or more nothing is
            // stored and no toast appears.
            if (i < 10)
            {
                int j = i + 1;
                int k = Math.min(j, 10);
                // Persists the new count so showGuestState and later reads pick it up, then
                // mirrors it in the label.
                SessionUtil.put(AppConstants.FREE_COUNT_KEY, Integer.valueOf(k));
                ((FragmentMineBinding)binding).freeCountText.setText(String.valueOf(k));
                ToastUtil.show("\u606d\u559c\u60a8, \u6210\u529f\u589e\u52a0\u6b21\u6570!");
                return;
            }
        }
    }

    public void initData()
    {
        super.initData();
        refreshUserInfo();
        // showGuestState runs whether or not a session exists, so the header starts in the guest
        // layout until setUserData or setLoginState redraw it.
        showGuestState();
    }

    /**
     * When logged in, this clears the avatar and name and hides VIP info. When not, it falls
     * back to the full guest state.
     */
    public void setLoginState(boolean isLoggedIn)
    {
        super.setLoginState(isLoggedIn);
        if (isLoggedIn)
        {
            binding.avatarImage.setImageResource(R.drawable.user_icon_cov);
            binding.userNameText.setText("");
            binding.vipInfoLayout.setVisibility(View.GONE);
            return;
        } else
        {
            showGuestState();
            return;
        }
    }

    /**
     * The header shows the mobile number, or the user name when the mobile is empty. A null
     * profile resets everything to the guest layout.
     */
    public void setUserData(UserModel.DataBean databean)
    {
        super.setUserData(databean);
        if (databean != null)
        {
            binding.avatarImage.setImageResource(R.drawable.user_icon_cov);
            TextView nameText = binding.userNameText;
            String name;
            if (TextUtils.isEmpty(databean.getMobile()))
            {
                name = databean.getUname();
            } else
            {
                name = databean.getMobile();
            }
            nameText.setText(name);
            // VIP details appear only when the session is VIP and the level is 1 to 5. Any other
            // level, such as 0 or 6, hides the VIP block and leaves the free-count label as it
            // was.
            if (SessionUtil.isVip() && databean.getUserLevel() >= 1 && databean.getUserLevel() <= 5)
            {
                switch (databean.getUserLevel())
                {
                case 1:
                    binding.vipLevelIcon.setImageResource(R.drawable.huangjin_icon);
                    binding.vipLevelText.setText("\u9ec4\u91d1\u4f1a\u5458");
                    binding.expireDateText.setText(DateFormatUtil.format(databean.getExpireDate(), "yyyy\u5e74MM\u6708dd\u65e5\u8fc7\u671f"));
                    binding.vipLevelIcon.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    binding.vipLevelIcon.setImageResource(R.drawable.baijin_icon);
                    binding.vipLevelText.setText("\u767d\u94f6\u4f1a\u5458");
                    binding.expireDateText.setText(DateFormatUtil.format(databean.getExpireDate(), "yyyy\u5e74MM\u6708dd\u65e5\u8fc7\u671f"));
                    binding.vipLevelIcon.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    binding.vipLevelIcon.setImageResource(R.drawable.zuanshi_icon);
                    binding.vipLevelText.setText("\u94bb\u77f3\u4f1a\u5458");
                    binding.expireDateText.setText(DateFormatUtil.format(databean.getExpireDate(), "yyyy\u5e74MM\u6708dd\u65e5\u8fc7\u671f"));
                    binding.vipLevelIcon.setVisibility(View.VISIBLE);
                    break;

                // Level 4 gets an empty expiry text. Levels 1, 2, 3 and 5 instead format
                // getExpireDate with the date pattern.
                case 4:
                    binding.vipLevelIcon.setImageResource(R.drawable.zuanshi_icon);
                    binding.vipLevelText.setText("\u6c38\u4e45\u4f1a\u5458");
                    binding.expireDateText.setText("");
                    binding.vipLevelIcon.setVisibility(View.VISIBLE);
                    break;

                // Level 5 hides the level icon but still fills the level and expiry texts.
                case 5:
                    binding.vipLevelIcon.setImageResource(R.drawable.zuanshi_icon);
                    binding.vipLevelIcon.setVisibility(View.GONE);
                    binding.vipLevelText.setText("\u9650\u65f6\u4f1a\u5458");
                    binding.expireDateText.setText(DateFormatUtil.format(databean.getExpireDate(), "yyyy\u5e74MM\u6708dd\u65e5\u8fc7\u671f"));
                    break;
                }
                binding.vipInfoLayout.setVisibility(View.VISIBLE);
                // For VIP users the free-count label shows a fixed text instead of the stored
                // number.
                binding.freeCountText.setText("\u65e0\u9650\u6b21");
            } else
            {
                binding.vipInfoLayout.setVisibility(View.GONE);
            }
            // The logout row is shown for any non-null profile, VIP or not; showGuestState hides
            // it again.
            binding.logoutLayout.setVisibility(View.VISIBLE);
            return;
        } else
        {
            showGuestState();
            return;
        }
    }

    @SuppressLint("SetTextI18n")
    private void showGuestState()
    {
        binding.avatarImage.setImageResource(R.drawable.user_icon);
        binding.userNameText.setText("\u6ce8\u518c/\u767b\u9646");
        binding.vipInfoLayout.setVisibility(View.GONE);
        // Shows the stored free-use count, or DEFAULT_FREE_COUNT when none is saved.
        int i = ((Integer)SessionUtil.get(AppConstants.FREE_COUNT_KEY, Integer.valueOf(AppConstants.DEFAULT_FREE_COUNT))).intValue();
        binding.freeCountText.setText(String.valueOf(i));
        binding.versionText.setText("v" + AppInfoUtil.getInstance(activity).getVersionName());
        binding.logoutLayout.setVisibility(View.GONE);
    }

    public void initViewObservable()
    {
        super.initViewObservable();
        binding.loginLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                LogUtil.log("isLogin--->", "" + SessionUtil.isLogin());
                // Opens the login route only when no session exists; tapping while signed in does
                // nothing.
                if (!SessionUtil.isLogin())
                {
                    RouteNavigator.navigate("/veltevia/xiaoMiLoginActivity");
                }
            }
        });
        binding.vipLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                RouteNavigator.navigate("/veltevia/VipActivity");
            }
        });
        binding.contactLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                new ContactHelper(activity).contact(AppConstants.CONTACT_ID);
            }
        });
        binding.feedbackLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                RouteNavigator.navigate("/veltevia/MyFeedbackActivity");
            }
        });
        binding.pendingFeatureLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                ToastUtil.show("\u5f00\u53d1\u4e2d");
            }
        });
        binding.rateLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                try
                {
                    // Asks an app-store app for this package's details page through the market
                    // scheme.
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                }
                catch (Exception exception)
                {
                    // Reached when no installed app can handle the market URI and startActivity
                    // throws.
                    Toast.makeText(activity, "\u60a8\u7684\u624b\u673a\u6ca1\u6709\u5b89\u88c5\u5e94\u7528\u5e02\u573a", Toast.LENGTH_SHORT).show();
                }
            }
        });
        binding.agreementLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                // Any failure to start the web page is swallowed, so the tap then does nothing.
                try
                {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", "http://www.company.example/yonghu_xieyi.html");
                    intent.putExtra("title", "\u7528\u6237\u534f\u8bae");
                    startActivity(intent);
                    return;
                }
                catch (Exception exception) { }
            }
        });
        // Same pattern as the agreement row, with a different page and title; failures are
        // swallowed too.
        binding.privacyLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                try
                {
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("url", "http://www.company.example/yinsimoban_jianjiqi.html");
                    intent.putExtra("title", "\u9690\u79c1\u653f\u7b56");
                    startActivity(intent);
                    return;
                }
                catch (Exception exception) { }
            }
        });
        binding.appSettingsLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                try
                {
                    // Opens this app's system details page. If starting it throws, the catch opens
                    // the general settings screen instead.
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    startActivity(intent);
                    return;
                }
                catch (Exception exception)
                {
                    startActivity(new Intent("android.settings.SETTINGS"));
                }
            }
        });
        binding.freeCountLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                // For non-VIP users the toast quotes the number shown in freeCountText, not the
                // value in SessionUtil, so it agrees only while the label is in sync.
                if (SessionUtil.isLogin() && SessionUtil.isVip())
                {
                    ToastUtil.show("\u5f53\u524d\u53ef\u514d\u8d39\u4f7f\u7528\u6b21\u6570\uff1a\u65e0\u9650\u6b21");
                    return;
                } else
                {
                    ToastUtil.show("\u5f53\u524d\u53ef\u514d\u8d39\u4f7f\u7528\u6b21\u6570\uff1a" + binding.freeCountText.getText() + "\u6b21");
                    return;
                }
            }
        });
        binding.rewardAdLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                // showStimulateAd, which comes from the base class, runs only from the dialog's
                // confirm callback.
                ActionDialog.create(activity).setListener(new ActionDialog.ActionListener() {

                    public void onConfirm()
                    {
                        showStimulateAd();
                    }
                }).show();
            }
        });
        binding.versionLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                ToastUtil.show("\u5f53\u524d\u7248\u672cv" + AppInfoUtil.getInstance(activity).getVersionName());
            }
        });
        binding.logoutLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                new AlertDialog.Builder(activity).setTitle("\u63d0\u793a").setMessage("\u786e\u8ba4\u8981\u9000\u51fa\u5417?").setNegativeButton("\u53d6\u6d88", null).setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Confirming clears the session and the shared CurrentUser.user. The
                        // negative button has no listener, so it just closes the dialog.
                        SessionUtil.logout();
                        CurrentUser.user = null;
                        ToastUtil.show("\u9000\u51fa\u6210\u529f");
                    }
                }).show();
            }
        });
        binding.updateLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                LiveDataBus.get().with("updateApp", Boolean.class).postValue(true);
                AppUpdateChecker.checkUpdate(activity, true);
            }
        });
    }

    private void refreshUserInfo()
    {
        // Requests fresh user info only when a session exists; for guests no request is made.
        if (SessionUtil.isLogin())
        {
            UserUtil.getUserInfo();
        }
    }
}
