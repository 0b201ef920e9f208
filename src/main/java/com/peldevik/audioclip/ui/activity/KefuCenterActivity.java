/*
 * Shows the customer-service screen: it asks the view model for the service item list and opens
 * QuestionActivity for whichever item the view model reports as selected. It also wires three
 * buttons. Back closes the screen, share uses a reused ShareHelper, and the WeChat button sends a
 * customer-service chat request through the WeChat SDK.
 */
package com.peldevik.audioclip.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.peldevik.audioclip.R;
import com.peldevik.audioclip.databinding.CenterActivityBinding;
import com.peldevik.audioclip.viewmodel.LoginViewModel;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xinqidian.adcommon.config.AppConfig;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.util.ShareHelper;
import com.xinqidian.adcommon.util.ToastUtils;

/**
 * Describe:客服中心
 */
@Route(path = "/veltevia/kefuCenterActivity")
public class KefuCenterActivity extends BaseActivity<CenterActivityBinding, LoginViewModel> {


    /**
     * Created on the first share tap and reused for later taps, so repeated shares do not build
     * new helpers.
     */
    private ShareHelper shareHelper;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_center;
    }

    @Override
    public int initVariableId() {
        return 1;
    }

    /**
     * This and the next two hooks return false, so the base class shows none of the ad kinds it
     * asks about on this screen.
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
        // Transparent status bar with dark icons and fitsSystemWindows false, so the layout draws
        // underneath the status bar.
        ImmersionBar.with(this)
            .reset()
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .fitsSystemWindows(false)
            .init();

        //获取服务列表
        viewModel.loadKefuItems();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each item the view model emits opens QuestionActivity with that item under the key
        // "kefu", so the item type must be Serializable.
        viewModel.kefuSelectEvent.observe(this, kefuInfo -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("kefu", kefuInfo);
            startActivity(QuestionActivity.class, bundle);
        });

        binding.backView.setOnClickListener(v -> KefuCenterActivity.this.finish());
        binding.shareView.setOnClickListener(view -> {
            if (shareHelper == null){
                shareHelper = new ShareHelper(KefuCenterActivity.this);
            }
            shareHelper.share();
        });
        // 微信客服
        binding.wechatKefuView.setOnClickListener(view -> {
            // A fresh API object is created on every tap, registered with the app id from
            // AppConfig.
            IWXAPI api = WXAPIFactory.createWXAPI(KefuCenterActivity.this, AppConfig.WX_APP_ID);
            // The chat request is sent only when installed WeChat reports a support level at or
            // above this value; below it, a toast asks the user to update WeChat.
            if(api.getWXAppSupportAPI() >= 671090490) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = "YOUR_CORP_ID"; // 企业ID
                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
                // Hands the request to the WeChat app, which opens the chat identified by corpId
                // and url.
                api.sendReq(req);
            } else {
                ToastUtils.show("当前版本不支持，请更新微信版本");
            }
        });
    }


}
