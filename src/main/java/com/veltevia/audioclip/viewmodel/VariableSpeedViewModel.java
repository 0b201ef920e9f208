/*
 * Holds observable playback state for a bound screen: a position, a duration and a playing flag.
 * Each is final, so bound views keep the same observable while its value is updated through set().
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class VariableSpeedViewModel extends BaseViewModel {

    /**
     * Position and duration both start at 0, and isPlaying starts false.
     */
    public final ObservableInt playPosition = new ObservableInt();

    public final ObservableInt playDuration = new ObservableInt();

    public final ObservableBoolean isPlaying = new ObservableBoolean(false);

    public VariableSpeedViewModel(@NonNull Application application) {
        super(application);
    }
}
