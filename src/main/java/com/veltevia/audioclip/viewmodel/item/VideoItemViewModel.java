package com.veltevia.audioclip.viewmodel.item;

import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.viewmodel.ResourceVideoViewModel;
import com.xinqidian.adcommon.binding.command.BindingAction;
import com.xinqidian.adcommon.binding.command.BindingCommand;

/**
 * One row of the video list (layout video_list_item). A tap makes this video the parent's
 * selectedPath and runs the parent's readyCommand, which tells the screen to start.
 */
public class VideoItemViewModel {
    private final ResourceVideoViewModel parent;
    public MusicInfo musicInfo;

    public BindingCommand itemClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            parent.selectedPath.set(musicInfo.getPath());
            parent.readyCommand.execute();
        }
    });

    public VideoItemViewModel(ResourceVideoViewModel parent, MusicInfo musicInfo) {
        this.parent = parent;
        this.musicInfo = musicInfo;
    }
}
