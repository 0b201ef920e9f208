/*
 * Holds bound state for a speed control: two integers and an enabled flag, none of which this
 * class changes.
 */
package com.peldevik.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class VariableSpeedViewModel extends BaseViewModel {

    /**
     * The no-argument ObservableInt starts at 0, and so does speedIndex.
     */
    public final ObservableInt speedProgress=new ObservableInt();

    public final ObservableInt speedIndex=new ObservableInt();


    /**
     * Starts false, so anything bound to it begins disabled.
     */
    public final ObservableBoolean enabled=new ObservableBoolean(false);

    public VariableSpeedViewModel(@NonNull Application application) {
        super(application);
    }
}
