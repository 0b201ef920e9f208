/*
 * Holds three observable flags for the search screen's loading, empty and confirm states. Only the
 * empty flag starts true. A refresh command only calls finish.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

public class LocalAudioSearchViewModel extends BaseViewModel {

    public final ObservableBoolean showLoading = new ObservableBoolean(false);

    // 搜索结果是否为空
    public final ObservableBoolean showEmpty = new ObservableBoolean(true);

    // 是否启用搜索功能
    public final ObservableBoolean confirmEnabled = new ObservableBoolean(false);

    public BindingCommand<Void> refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Calls BaseViewModel.finish and does nothing else.
            LocalAudioSearchViewModel.this.finish();
        }
    });

    public LocalAudioSearchViewModel(@NonNull Application application) {
        super(application);
    }

}
