/*
 * Launch screen that shows activity_my_splash for SPLASH_MILLIS, then starts MainActivity and
 * finishes itself, so back from the main screen does not return here. The ad hooks return false
 * and the reward callbacks do nothing.
 */
package com.peldevik.audioclip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.databinding.MySplashActivityBinding;
import com.xinqidian.adcommon.base.BaseActivity;
import com.xinqidian.adcommon.base.BaseViewModel;

/**
 * The launcher: shows the app's name, then opens the main screen.
 */
public class MySplashActivity extends BaseActivity<MySplashActivityBinding, BaseViewModel> {
    /**
     * Delay in milliseconds before the main screen opens: 1000, one second.
     */
    public static final long SPLASH_MILLIS = 1000;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_my_splash;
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
        // new Handler() binds to the looper of the thread calling initViewObservable, so run
        // executes on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(MySplashActivity.this, MainActivity.class));
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
