package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.util.DateFormatUtil;
import com.veltevia.audioclip.viewmodel.item.VideoItemViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binds one row of the video list (video_list_item) to a VideoItemViewModel: name and formatted
 * date from its musicInfo, and a tap on the row to its itemClickCommand.
 */
public class VideoListItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views; all three views are tagged and found by tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final TextView timeText;
    private VideoItemViewModel itemViewModel;
    /**
     * Starts as -1 so work is pending before the first pass. Bits: 0x1 means itemViewModel
     * replaced, 0x2 means invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public VideoListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Nothing observable is read: the row's fields are plain fields of the item.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 1 (baseViewModel in BR) is the id ItemBinding.of(1, R.layout.video_list_item) passes; any
        // other id returns false.
        if (1 == variableId) {
            setItemViewModel((VideoItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemViewModel(VideoItemViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String musicInfoName = null;
        String formattedTime = null;
        BindingCommand itemClickCommand = null;
        VideoItemViewModel itemViewModel = this.itemViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            MusicInfo musicInfo = null;

            if (itemViewModel != null) {
                // read itemViewModel.musicInfo
                musicInfo = itemViewModel.musicInfo;
                // read itemViewModel.itemClickCommand
                itemClickCommand = itemViewModel.itemClickCommand;
            }
            if (musicInfo != null) {
                // read itemViewModel.musicInfo.Name
                musicInfoName = musicInfo.getName();
                // read DateFormatUtil.formatTime(itemViewModel.musicInfo.Time, DateFormatUtil.timePattern)
                formattedTime = DateFormatUtil.formatTime(musicInfo.getTime(), DateFormatUtil.timePattern);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewAdapter.onClickCommand(this.rootLayout, itemClickCommand, false);
            TextViewBindingAdapter.setText(this.nameText, musicInfoName);
            TextViewBindingAdapter.setText(this.timeText, formattedTime);
        }
    }

    public static VideoListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for video_list_item is accepted; any other view throws.
        if (!"layout/video_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoListItemBinding(bindingComponent, view);
    }

}
