package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class VariableSpeedViewModel extends BaseViewModel {

    /**
     * Speed and pitch both start at 0, and keepPitch starts false.
     */
    public final ObservableInt speedProgress = new ObservableInt();

    public final ObservableInt pitchProgress = new ObservableInt();

    public final ObservableBoolean keepPitch = new ObservableBoolean(false);

    public VariableSpeedViewModel(@NonNull Application application) {
        super(application);
    }
}
