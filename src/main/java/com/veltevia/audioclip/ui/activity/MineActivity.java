/*
 * Account and settings screen that shows the stored phone number, or a register/login label when
 * there is none. `initData` and `onResume` both read the number from `SessionUtil` under the key
 * "number". The login item either confirms a logout or opens the login route for a result. When
 * that result comes back, `onActivityResult` saves the returned number to the session and to the
 * label. The other items open the VIP route, feedback, the app-store listing, two web pages and
 * this app's system settings page.
 */
package com.veltevia.audioclip.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.MineActivityBinding;
import com.veltevia.audioclip.util.RouteNavigator;
import com.veltevia.audioclip.viewmodel.MineViewModel;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.ui.activity.FeedBackActivity;
import com.xinqidian.adcommon.util.SessionUtil;
import com.xinqidian.adcommon.util.StatusBarUtil;
import com.xinqidian.adcommon.util.ToastUtil;

@Route(path = "/veltevia/MineActivity")
public class MineActivity extends BaseActivity<MineActivityBinding, MineViewModel> {

    /**
     * Cached session number, refreshed in `initData`, `onResume` and `onActivityResult`; the login
     * item's click reads this cached value rather than the session, so it reflects the most recent
     * refresh.
     */
    private String phoneNumber;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mine;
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
        return true;
    }
    @Override
    public void onStimulateSuccessCall() {

    }

    @Override
    public void onStimulateSuccessDissmissCall() {

    }

    @Override
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        //初始化状态栏
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The empty-string default means a missing key yields "", which fails the `isEmpty` check
        // below and falls back to the register/login label.
        phoneNumber = (String) SessionUtil.get("number","");
        // Both conditions must hold; a logged-in session with no stored number still shows the
        // register/login label and makes the login item open the login screen.
        if(SessionUtil.isLoggedIn()&&!TextUtils.isEmpty(phoneNumber)){
            binding.userNameText.setText(phoneNumber);
        }else{
            binding.userNameText.setText("注册/登陆");
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.loginItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged in with a known number: offer logout; otherwise go to the login route for
                // a result.
                if(SessionUtil.isLoggedIn()&&!TextUtils.isEmpty(phoneNumber)){
                    //已经登陆
                    new AlertDialog.Builder(MineActivity.this).setTitle("提示")
                    .setMessage("确认要退出吗?")
                    .setNegativeButton("取消",null)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The label is reset here directly because dismissing a dialog does
                            // not pause the activity, so `onResume` will not run to refresh it.
                            SessionUtil.logout();
                            binding.userNameText.setText("注册/登陆");
                        }
                    }).show();
                }else{
                    // Request code 291 is the one `onActivityResult` matches to pick up the number
                    // returned by the login screen.
                    ARouter.getInstance().build("/veltevia/LoginActivity").navigation(MineActivity.this,291);
                }
            }
        });
        binding.vipItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteNavigator.navigate("/veltevia/VipActivity");
            }
        });
        binding.feedbackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MineActivity.this,FeedBackActivity.class));
            }
        });
        binding.developingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show("开发中");
            }
        });
        binding.rateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               try{
                   // A market: URI for this package opens its store listing; when no installed app
                   // can handle it, `startActivity` throws and the catch shows a toast instead.
                   Uri mUri = Uri.parse("market://details?id=" + getPackageName());
                   Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                   mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   startActivity(mIntent);
               }catch (Exception e){
                   Toast.makeText(MineActivity.this,"您的手机没有安装Android应用市场",Toast.LENGTH_SHORT).show();
               }
            }
        });
        binding.userAgreementItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // `WebViewActivity` receives the page to load in the "url" extra and its
                    // heading in "title"; any failure to start it is silently ignored.
                    Intent intent = new Intent(MineActivity.this, WebViewActivity.class);
                    intent.putExtra("url","http://www.app-vendor.example/yonghu_xieyi.html");
                    intent.putExtra("title","用户协议");
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        binding.privacyPolicyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(MineActivity.this, WebViewActivity.class);
                    intent.putExtra("url","http://www.app-vendor.example/yinsimoban_jianjiqi.html");
                    intent.putExtra("title","隐私政策");
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        binding.permissionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens this app's own details page in system settings; if that throws, the
                    // catch falls back to the general settings screen.
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same refresh as `initData`; Android delivers `onActivityResult` before `onResume`, so a
        // number saved there is read straight back here.
        phoneNumber = (String) SessionUtil.get("number","");
        if(SessionUtil.isLoggedIn()&&!TextUtils.isEmpty(phoneNumber)){
            binding.userNameText.setText(phoneNumber);
        }else{
            binding.userNameText.setText("注册/登陆");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login request (291) updates the number; cancels and
        // other requests are ignored.
        if(requestCode==291&&resultCode==RESULT_OK){
            if(data!=null){
                // The login screen returns the number in the "data" extra; if it is absent the
                // label and session stay unchanged.
                phoneNumber = data.getStringExtra("data");
                if(phoneNumber!=null){
                    binding.userNameText.setText(phoneNumber);
                    SessionUtil.put("number",phoneNumber);
                }
            }
        }
    }
}
