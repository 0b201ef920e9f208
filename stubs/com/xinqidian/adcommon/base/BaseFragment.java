// Stand-in for the maker's library com.xinqidian.adcommon (not to be had): the base of every data-bound fragment.
package com.xinqidian.adcommon.base;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xinqidian.adcommon.bus.LiveDataBus;
import com.xinqidian.adcommon.login.UserModel;

/**
 * Inflates the layout with data binding, creates the fragment's view model of the class named by
 * the second type argument and sets it under initVariableId(); then initParam(), initView(),
 * initData(), initViewObservable(). Each time the fragment becomes visible to the user (resumed,
 * user-visible and not hidden) or stops being so, the visibility callback runs under all three of
 * its names. Login-state changes, user data and pay results on the bus arrive at
 * onLoginStateChanged, onUserDataChanged and onPayResult, in that order, while the view lives.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;

    /** "Data already loaded" under the three names the fragments use; the fragments set them. */
    protected boolean isLoaded;
    protected boolean hasLoaded;
    protected boolean isDataLoaded;

    private boolean resumed;
    private boolean visibleToUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState), container, false);
        viewModel = createViewModel();
        binding.setVariable(initVariableId(), viewModel);
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        Class<?> type = TypeArguments.resolve(getClass(), BaseFragment.class, 1);
        if (type == null) {
            type = BaseViewModel.class;
        }
        return (VM) ViewModelProviders.of(this).get((Class<? extends BaseViewModel>) type);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeLibraryEvents();
        initParam();
        initView();
        initData();
        initViewObservable();
    }

    private void observeLibraryEvents() {
        viewModel.uiEvent.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer event) {
                FragmentActivity activity = getActivity();
                if (activity == null || event == null) {
                    return;
                }
                if (event == BaseViewModel.UI_FINISH) {
                    activity.finish();
                } else if (event == BaseViewModel.UI_BACK) {
                    activity.onBackPressed();
                }
            }
        });
        LiveDataBus.get().with(LiveDataBus.KEY_LOGIN_STATE, Boolean.class).observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loggedIn) {
                onLoginStateChanged(loggedIn != null && loggedIn);
            }
        });
        LiveDataBus.get().with(LiveDataBus.KEY_USER_DATA, UserModel.DataBean.class).observe(getViewLifecycleOwner(), new Observer<UserModel.DataBean>() {
            @Override
            public void onChanged(@Nullable UserModel.DataBean data) {
                onUserDataChanged(data);
            }
        });
        LiveDataBus.get().with(LiveDataBus.KEY_PAY_RESULT, Boolean.class).observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean paid) {
                onPayResult(paid != null && paid);
            }
        });
    }

    /** The layout to inflate. */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /** The binding variable that receives the view model. */
    public abstract int initVariableId();

    public void initParam() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    public boolean isShowBannerAd() {
        return false;
    }

    public boolean isShowNativeAd() {
        return false;
    }

    public boolean isShowInsertAd() {
        return false;
    }

    public boolean isShowVerticllAndStimulateAd() {
        return false;
    }

    public boolean isShowAd() {
        return false;
    }

    public boolean useEventBus() {
        return false;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    public void onLoginStateChanged(boolean isLoggedIn) {
    }

    public void onUserDataChanged(UserModel.DataBean user) {
    }

    public void onPayResult(boolean isSuccess) {
    }

    /** The fragment became visible to the user (true) or stopped being so (false). */
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
    }

    /** The same callback under its peldevik name. */
    protected void onVisibilityChanged(boolean isVisibleToUser) {
    }

    /** The same callback under its other peldevik name. */
    protected void onVisibleChanged(boolean isVisibleToUser) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateVisibility();
    }

    private void updateVisibility() {
        boolean visible = resumed && binding != null && getUserVisibleHint() && !isHidden();
        if (visible != visibleToUser) {
            visibleToUser = visible;
            onFragmentVisibleChange(visible);
            onVisibilityChanged(visible);
            onVisibleChanged(visible);
        }
    }
}
