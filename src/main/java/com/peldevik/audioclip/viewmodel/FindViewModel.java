/*
 * A view model that adds nothing to BaseViewModel; it only passes the Application up.
 */
package com.peldevik.audioclip.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class FindViewModel extends BaseViewModel {
    public FindViewModel(@NonNull Application application) {
        super(application);
    }
}
