package com.veltevia.audioclip.viewmodel.item;

import android.databinding.ObservableBoolean;

import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.viewmodel.ResourceVideoViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.bus.LiveDataBus;

/**
 * One row of the audio picker (layout resource_video_item). A tap toggles the row; unless the
 * parent is in merge mode, choosing a row clears the one chosen before, so at most one is chosen.
 * The screen hears of it on the bus: "chosePath" carries the tapped MusicInfo (its isHasChose() is
 * the new state) and "choseState" whether any row of the list is now chosen.
 */
public class AudioItemViewModel {
    private final ResourceVideoViewModel parent;
    public MusicInfo musicInfo;
    public ObservableBoolean selected = new ObservableBoolean();

    public BindingCommand itemClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            boolean chosen = !musicInfo.isHasChose();
            if (chosen && !parent.isMergeMode.get()) {
                for (AudioItemViewModel item : parent.resourceItems) {
                    if (item != AudioItemViewModel.this && item.musicInfo.isHasChose()) {
                        item.musicInfo.setHasChose(false);
                        item.selected.set(false);
                    }
                }
            }
            musicInfo.setHasChose(chosen);
            selected.set(chosen);
            boolean anyChosen = false;
            for (AudioItemViewModel item : parent.resourceItems) {
                if (item.musicInfo.isHasChose()) {
                    anyChosen = true;
                    break;
                }
            }
            LiveDataBus.get().with("chosePath", MusicInfo.class).postValue(musicInfo);
            LiveDataBus.get().with("choseState", Boolean.class).postValue(anyChosen);
        }
    });

    public AudioItemViewModel(ResourceVideoViewModel parent, MusicInfo musicInfo) {
        this.parent = parent;
        this.musicInfo = musicInfo;
        selected.set(musicInfo.isHasChose());
    }
}
