/*
 * Backs a screen with a close command and a VIP flag read from session storage.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.constants.AppConstants;
import com.xinqidian.adcommon.util.SessionUtil;

public class MineViewModel extends BaseViewModel {


    public MineViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * When the bound view is clicked, it calls the base class finish().
     */
    public BindingCommand<Void> onClickCommand = new BindingCommand<Void>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * Read once when the view model is built, with false as the default. Later changes to the
     * stored value are not reflected, and a stored value that is not a Boolean throws
     * ClassCastException at construction.
     */
    public ObservableBoolean isVipEnabled = new ObservableBoolean((Boolean) SessionUtil.get(AppConstants.VIP_ENABLED_KEY, false));

}
