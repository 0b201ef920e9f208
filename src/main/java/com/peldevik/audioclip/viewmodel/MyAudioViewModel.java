/*
 * Holds two bound flags for its screen and no commands.
 */
package com.peldevik.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class MyAudioViewModel extends BaseViewModel {

   public final ObservableBoolean isEmpty = new ObservableBoolean(false);

    public MyAudioViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The no-argument ObservableBoolean starts false, the same as isEmpty.
     */
    public ObservableBoolean storageGranted = new ObservableBoolean();
}
