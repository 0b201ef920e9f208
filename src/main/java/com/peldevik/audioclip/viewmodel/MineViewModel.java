/*
 * Gives its screen a back command and a flag loaded once from stored preferences.
 */
package com.peldevik.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.config.AppConfig;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.util.SpUtils;

public class MineViewModel extends BaseViewModel {
    public BindingCommand<Void> actionCommand=new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Calls the onBackPressed inherited from BaseViewModel.
            onBackPressed();
        }
    });


    public MineViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * SpUtils.get returns an Object, so the cast needs a Boolean stored under that key, and false
     * is used when the key is absent. The value is read once, when the object is built, so later
     * writes to storage are not seen by this instance.
     */
    public ObservableBoolean preferenceFlag = new ObservableBoolean(
            (boolean) SpUtils.get(AppConfig.PREFERENCE_FLAG_KEY, false)
    );
}
