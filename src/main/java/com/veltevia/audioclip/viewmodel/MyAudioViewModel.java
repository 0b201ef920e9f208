/*
 * Holds a single observable empty-state flag for a bound layout.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class MyAudioViewModel extends BaseViewModel {

    /**
     * Starts false and is final, so bindings keep the same instance and only its value changes.
     */
    public final ObservableBoolean isEmpty = new ObservableBoolean(false);

    public MyAudioViewModel(@NonNull Application application) {
        super(application);
    }
}
