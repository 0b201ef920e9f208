// Stand-in for ImmersionBar (com.gyf.immersionbar, support-library line not on Maven Central): runs a fragment's status bar set-up when it shows.
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * The fragment forwards its lifecycle calls here; whenever the fragment is shown to the user (its
 * activity created, user-visible, not hidden) and immersionBarEnabled() is true, initImmersionBar()
 * runs.
 */
public class SimpleImmersionProxy {
    private Fragment fragment;
    private SimpleImmersionOwner owner;
    private boolean activityCreated;

    public SimpleImmersionProxy(Fragment fragment) {
        if (!(fragment instanceof SimpleImmersionOwner)) {
            throw new IllegalArgumentException("the fragment must implement SimpleImmersionOwner");
        }
        this.fragment = fragment;
        this.owner = (SimpleImmersionOwner) fragment;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        apply();
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        activityCreated = true;
        apply();
    }

    public void onHiddenChanged(boolean hidden) {
        apply();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        apply();
    }

    public void onDestroy() {
        fragment = null;
        owner = null;
    }

    private void apply() {
        if (fragment != null && activityCreated && fragment.getUserVisibleHint() && !fragment.isHidden()
                && owner.immersionBarEnabled()) {
            owner.initImmersionBar();
        }
    }
}
