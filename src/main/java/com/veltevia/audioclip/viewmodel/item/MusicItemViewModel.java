package com.veltevia.audioclip.viewmodel.item;

import android.databinding.ObservableBoolean;

import com.veltevia.audioclip.model.MusicInfo;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

/**
 * One selectable audio row (layout item_layout_audio_common): a tap toggles the selection, kept
 * both in {@link #selected} and in the MusicInfo's chosen flag.
 */
public class MusicItemViewModel {
    public MusicInfo musicInfo;
    public ObservableBoolean selected = new ObservableBoolean();

    public BindingCommand itemClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            boolean chosen = !selected.get();
            musicInfo.setHasChose(chosen);
            selected.set(chosen);
        }
    });

    public MusicItemViewModel(MusicInfo musicInfo) {
        this.musicInfo = musicInfo;
        selected.set(musicInfo.isHasChose());
    }
}
