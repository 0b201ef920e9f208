/*
 * Holds two observable boolean flags, each starting false, for a bound layout to read. The class
 * adds no logic of its own and only passes the application to BaseViewModel.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;

public class AllVideoViewModel extends BaseViewModel {

    // 是否处于选择模式
    public final ObservableBoolean isEmpty = new ObservableBoolean(false);
    // 是否已有文件读写权限
    public final ObservableBoolean hasPermission = new ObservableBoolean(false);

    public AllVideoViewModel(@NonNull Application application) {
        super(application);
    }
}
