/*
 * Shows a web page inside the app under a title bar. Both come from the launching intent's "url"
 * and "title" extras. initParam reads the extras, initData sets the title and loads the page, and
 * WebClient keeps every link inside the same WebView while showing the progress bar during each
 * load.
 */
package com.veltevia.audioclip.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.ActivityWebviewBinding;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.util.StatusBarUtil;

public class WebViewActivity extends BaseActivity<ActivityWebviewBinding, BaseViewModel> {

    /**
     * Set only from the launching intent. It stays null when the extra is absent, and then no page
     * is loaded.
     */
    private String url;
    private String title;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_webview;
    }

    @Override
    public int initVariableId() {
        return 1;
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
    public void initParam() {
        super.initParam();
        setIsWhite(false);
        // A white status bar with light mode set, matching the white title bar of this page.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setLightMode(this);
        Intent intent = getIntent();
        // A null intent leaves both url and title null, so the page shows an empty title and loads
        // nothing.
        if(intent != null){
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //返回
        viewBinding.layoutTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.this.finish();
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initData() {
        super.initData();
        //设置标题
        viewBinding.titleTv.setText(TextUtils.isEmpty(title) ? "" : title);
        //跳转URL
        if(!TextUtils.isEmpty(url)){
            // JavaScript and both clients are set up only when a URL is present. An empty or
            // missing url leaves the WebView untouched.
            viewBinding.webView.getSettings().setJavaScriptEnabled(true);
            viewBinding.webView.setWebChromeClient(new WebChromeClient());
            viewBinding.webView.setWebViewClient(new WebClient());
            viewBinding.webView.loadUrl(url);
        }
    }

    public class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, including links to other sites, is loaded in this same view.
            // Returning true tells WebView that this method has handled the load.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The progress bar stays visible from the start of each page load until onPageFinished
            // hides it.
            viewBinding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            viewBinding.progressBar.setVisibility(View.GONE);
        }
    }
}
