/*
 * Adds no state or commands; it only passes the application to BaseViewModel.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class FeatureFragmentViewModel extends BaseViewModel {
    public FeatureFragmentViewModel(@NonNull Application application) {
        super(application);
    }
}
