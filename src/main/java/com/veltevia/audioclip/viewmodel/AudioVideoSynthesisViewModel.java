/*
 * Backs a screen that pairs a chosen music track with output settings. chooseMusicCommand opens
 * the local audio list in choose mode. finishCommand and the mute checkbox both post resultEvent
 * with this view model, so one observer handles both. toggleCommand flips isExpanded and also
 * posts the new value through expandEvent.
 */
package com.veltevia.audioclip.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.veltevia.audioclip.ui.activity.LocalAudioActivity;
import com.veltevia.audioclip.util.RouteNavigator;
import com.xinqidian.adcommon.base.BaseViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.command.BindingConsumer;

public class AudioVideoSynthesisViewModel extends BaseViewModel {
    public BindingCommand refreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Calls BaseViewModel.finish and does nothing else.
            AudioVideoSynthesisViewModel.this.finish();
        }
    });
    public BindingCommand chooseMusicCommand = new BindingCommand(new BindingAction() {
        /**
         * 点击事件
         */
        @Override
        public void call() {
            // Opens the local audio list with isChoseMusic true and FROM_VARIABLE_SPEED as the
            // source type.
            RouteNavigator.navigateWithBooleanAndObject("/veltevia/LocalAudioActivity", "isChoseMusic", true, "fromPath", LocalAudioActivity.AudioSourceType.FROM_VARIABLE_SPEED);
        }
    });
    /**
     * musicPath and musicName both start with the same prompt text until a chosen track's values
     * are written in.
     */
    public ObservableField<String> musicPath = new ObservableField("请选择");


    public ObservableField<String> musicName = new ObservableField("请选择");
    public MutableLiveData<AudioVideoSynthesisViewModel> resultEvent = new MutableLiveData();
    public BindingCommand finishCommand = new BindingCommand(new BindingAction() {
        /**
         * 点击事件
         */
        @Override
        public void call() {
            AudioVideoSynthesisViewModel.this.resultEvent.postValue(AudioVideoSynthesisViewModel.this);
        }
    });
    public ObservableBoolean muteOriginal = new ObservableBoolean(false);
    /**
     * Copies the checkbox state into muteOriginal before posting resultEvent, so the observer
     * reads the new state.
     */
    public BindingCommand<Boolean> loadingCommand = new BindingCommand(new BindingConsumer<Boolean>() {
        /**
         * 执行
         *
         * @param isChecked 选中标志
         */
        @Override
        public void accept(Boolean isChecked) {
            AudioVideoSynthesisViewModel.this.muteOriginal.set(isChecked);
            AudioVideoSynthesisViewModel.this.resultEvent.postValue(AudioVideoSynthesisViewModel.this);
        }
    });
    public ObservableField<String> outputPath = new ObservableField("");
    /**
     * Starts true, so the first toggle collapses the section and posts false.
     */
    public ObservableBoolean isExpanded = new ObservableBoolean(true);
    public MutableLiveData<Boolean> expandEvent = new MutableLiveData<>();
    public BindingCommand toggleCommand = new BindingCommand(new BindingAction() {
        /**
         * 调用展开/收起命令
         */
        @Override
        public void call() {
            AudioVideoSynthesisViewModel.this.isExpanded.set(!AudioVideoSynthesisViewModel.this.isExpanded.get());
            AudioVideoSynthesisViewModel.this.expandEvent.postValue(AudioVideoSynthesisViewModel.this.isExpanded.get());
        }
    });

    public AudioVideoSynthesisViewModel(@NonNull Application application) {
        super(application);
    }
}
