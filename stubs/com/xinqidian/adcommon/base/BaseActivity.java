// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): the base of every data-bound screen.
package com.xinqidian.adcommon.base;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.login.UserModel;
import com.xinqidian.adcommon.util.LogUtil;
import com.xinqidian.adcommon.util.SessionUtil;
import com.xinqidian.adcommon.util.ToastUtil;

/**
 * Inflates the layout with data binding, creates the view model of the class named by the second
 * type argument (BaseViewModel if none) and sets it under initVariableId(); then initData() and
 * initViewObservable(). While the screen lives, login-state changes, user data and pay results
 * posted on the bus arrive at setLoginState, setUserData and setAlipaySuccess, in that order when
 * the screen starts again. Ads are not shown.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends AppCompatActivity {
    private static final int REQUEST_STORAGE = 0x5a01;
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** The screen's binding, under the three names the screens use. */
    protected V binding;
    protected V viewBinding;
    protected V mBinding;
    protected VM viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionUtil.init(getApplicationContext());
        initParam();
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewBinding = binding;
        mBinding = binding;
        viewModel = createViewModel();
        binding.setVariable(initVariableId(), viewModel);
        observeLibraryEvents();
        initData();
        initViewObservable();
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        Class<?> type = TypeArguments.resolve(getClass(), BaseActivity.class, 1);
        if (type == null) {
            type = BaseViewModel.class;
        }
        return (VM) ViewModelProviders.of(this).get((Class<? extends BaseViewModel>) type);
    }

    private void observeLibraryEvents() {
        viewModel.uiEvent.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer event) {
                if (event != null && event == BaseViewModel.UI_FINISH) {
                    finish();
                } else if (event != null && event == BaseViewModel.UI_BACK) {
                    onBackPressed();
                }
            }
        });
        LiveDataBus.get().with(LiveDataBus.KEY_LOGIN_STATE, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loggedIn) {
                setLoginState(loggedIn != null && loggedIn);
            }
        });
        LiveDataBus.get().with(LiveDataBus.KEY_USER_DATA, UserModel.DataBean.class).observe(this, new Observer<UserModel.DataBean>() {
            @Override
            public void onChanged(@Nullable UserModel.DataBean data) {
                setUserData(data);
            }
        });
        LiveDataBus.get().with(LiveDataBus.KEY_PAY_RESULT, Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean paid) {
                setAlipaySuccess(paid != null && paid);
            }
        });
    }

    /** The layout to inflate. */
    public abstract int initContentView(Bundle savedInstanceState);

    /** The binding variable that receives the view model. */
    public abstract int initVariableId();

    public abstract boolean isShowBannerAd();

    public abstract boolean isShowNativeAd();

    public abstract boolean isShowVerticllAndStimulateAd();

    /** Called when a rewarded ad has been watched (never, as no ad is shown). */
    public abstract void onStimulateSuccessCall();

    /** Called when a watched rewarded ad is closed (never, as no ad is shown). */
    public abstract void onStimulateSuccessDissmissCall();

    /** Runs first, before the layout is set. */
    public void initParam() {
    }

    /** Runs once binding and viewModel exist. */
    public void initData() {
    }

    /** Runs after initData. */
    public void initViewObservable() {
    }

    /** User data arrived on the bus ("userData"). */
    public void setUserData(UserModel.DataBean data) {
    }

    /** The login state changed. */
    public void setLoginState(boolean isLogin) {
    }

    /** A pay result arrived. */
    public void setAlipaySuccess(boolean isSuccess) {
    }

    /** Storage may be read and written. */
    public void hasQuanXianInitData() {
    }

    /** Storage may not be read or written (yet). */
    public void noQuanXianInitData() {
    }

    /** A light status bar with dark icons when true; light icons when false. */
    public void setIsWhite(boolean isWhite) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (isWhite) {
            getWindow().setStatusBarColor(Color.WHITE);
            decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** There are no ads: nothing is shown and no reward is given. */
    public void showStimulateAd() {
        LogUtil.log("BaseActivity", "no rewarded ad available");
        ToastUtil.show("暂无可播放的广告");
    }

    /** Answers hasQuanXianInitData() if storage is granted; otherwise asks, and answers noQuanXianInitData(). */
    public void checkAndRequestPermission() {
        if (storageGranted()) {
            hasQuanXianInitData();
        } else {
            toRequestPermissions();
            noQuanXianInitData();
        }
    }

    /** Asks for storage access; a grant arrives at hasQuanXianInitData(). */
    public void toRequestPermissions() {
        ActivityCompat.requestPermissions(this, STORAGE, REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE && storageGranted()) {
            hasQuanXianInitData();
        }
    }

    private boolean storageGranted() {
        for (String permission : STORAGE) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
