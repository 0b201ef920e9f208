/*
 * Holds observable state for the bound layout: a tab flag starting true, empty, loading and
 * permission flags starting false, and a selected position that starts null. Nothing here changes
 * any of them.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class LocalAudioFragmentViewModel extends BaseViewModel {

    public final ObservableBoolean isAudioTab = new ObservableBoolean(true);

    public final ObservableBoolean isEmpty = new ObservableBoolean(false);

    public final ObservableBoolean isLoading = new ObservableBoolean(false);

    public final ObservableBoolean hasPermission = new ObservableBoolean(false);

    public ObservableField<Integer> selectedPosition = new ObservableField();

    public LocalAudioFragmentViewModel(@NonNull Application application) {
        super(application);
    }
}
