/*
 * Shows one web page inside the app, with a title bar, a back button and a progress bar. The URL
 * and title come from the "url" and "title" intent extras, as XiaoMiLoginActivity supplies them.
 * initParam reads the extras into fields, and initData then uses those fields, so the reading must
 * happen first. The inner WebPageClient keeps every link inside this WebView and toggles the
 * progress bar on each page load.
 */
package com.peldevik.audioclip.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peldevik.audioclip.R;
import com.veltevia.audioclip.databinding.ActivityWebviewBinding;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.util.StatusBarUtil;

public class WebViewActivity extends BaseActivity<ActivityWebviewBinding, BaseViewModel> {
    /**
     * Both fields stay null when the activity is started without an intent or without the extras.
     */
    private String pageUrl;
    private String pageTitle;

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
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white), 0);
        StatusBarUtil.setTransparent(this);

        Intent intent = getIntent();
        if (intent != null) {
            pageUrl = intent.getStringExtra("url");
            pageTitle = intent.getStringExtra("title");
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        binding.layoutTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initData() {
        super.initData();
        // A missing title leaves the title bar empty.
        binding.titleTv.setText(TextUtils.isEmpty(pageTitle) ? "" : pageTitle);
        // With no URL the WebView is never set up, so JavaScript stays off and the page stays
        // blank.
        if (!TextUtils.isEmpty(pageUrl)) {
            binding.webView.getSettings().setJavaScriptEnabled(true);
            binding.webView.setWebChromeClient(new WebChromeClient());
            binding.webView.setWebViewClient(new WebPageClient());
            binding.webView.loadUrl(pageUrl);
        }
    }

    /**
     * This is an inner, non-static class because it needs the activity's binding to reach
     * progressBar.
     */
    public class WebPageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded into this same WebView, and returning true tells the WebView
            // the app has handled it, so no outside browser opens.
            view.loadUrl(url);
            return true;
        }

        /**
         * progressBar is visible while a page loads and hidden when it finishes; this is repeated
         * for every in-page navigation.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            binding.progressBar.setVisibility(View.GONE);
        }
    }
}
