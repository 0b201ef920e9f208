/*
 * Holds two integer positions, both starting at 0, and a playing flag starting false, for bound
 * views to read and set; no method here changes them.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class AuditionViewModel extends BaseViewModel {
    public final ObservableInt startPosition = new ObservableInt();

    public final ObservableInt endPosition = new ObservableInt();

    public final ObservableBoolean isPlaying = new ObservableBoolean(false);

    public AuditionViewModel(@NonNull Application application) {
        super(application);
    }
}
