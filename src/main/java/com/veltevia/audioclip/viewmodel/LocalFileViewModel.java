/*
 * Holds one observable flag, starting true, for the bound layout; nothing here changes it.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class LocalFileViewModel extends BaseViewModel {

    public final ObservableBoolean isFileTab = new ObservableBoolean(true);


    public LocalFileViewModel(@NonNull Application application) {
        super(application);
    }
}
