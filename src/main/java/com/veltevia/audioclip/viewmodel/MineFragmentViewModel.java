/*
 * Minimal fragment view model that only hands the Application to the base class.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class MineFragmentViewModel extends BaseViewModel {

    public MineFragmentViewModel(@NonNull Application application) {
        super(application);
    }

}
