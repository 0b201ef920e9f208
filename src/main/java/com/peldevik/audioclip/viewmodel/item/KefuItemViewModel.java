package com.peldevik.audioclip.viewmodel.item;

import com.peldevik.audioclip.bean.KefuInfo;
import com.peldevik.audioclip.viewmodel.LoginViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

/**
 * One row of the customer-service centre (layout kefu_item). A tap reports the entry to the
 * parent, whose event opens its answer.
 */
public class KefuItemViewModel {
    private final LoginViewModel parent;
    public KefuInfo kefuInfo;

    public BindingCommand itemClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            parent.selectKefuItem(kefuInfo);
        }
    });

    public KefuItemViewModel(LoginViewModel parent, KefuInfo kefuInfo) {
        this.parent = parent;
        this.kefuInfo = kefuInfo;
    }
}
