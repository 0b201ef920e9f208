package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.util.DateFormatUtil;
import com.veltevia.audioclip.viewmodel.item.AudioItemViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binds one row of the resource picker (resource_video_item) to an AudioItemViewModel: name and
 * formatted time from its musicInfo, the check icon from its selected flag, and a tap on the row
 * to its itemClickCommand.
 */
public class ResourceVideoItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views; all four views are tagged and found by tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final TextView timeText;
    private final ImageView selectIcon;
    private AudioItemViewModel itemViewModel;
    /**
     * Starts as -1 so work is pending before the first pass. Bits: 0x1 means selected changed, 0x2
     * means itemViewModel replaced, 0x4 means invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ResourceVideoItemBinding(DataBindingComponent bindingComponent, View root) {
        // 1 observable slot: itemViewModel.selected under local id 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);
        this.selectIcon = (ImageView) bindings[3];
        this.selectIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // 1 (baseViewModel in BR) is the id ItemBinding.of(1, R.layout.resource_video_item) passes;
        // any other id returns false.
        if (1 == variableId) {
            setItemViewModel((AudioItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemViewModel(AudioItemViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onSelectedChanged(ObservableBoolean selected, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean selected = null;
        boolean selectedGet = false;
        Drawable selectIconDrawable = null;
        String musicInfoName = null;
        String formattedTime = null;
        BindingCommand itemClickCommand = null;
        AudioItemViewModel itemViewModel = this.itemViewModel;

        if ((dirtyFlags & 0x7L) != 0) {

            if (itemViewModel != null) {
                // read itemViewModel.selected
                selected = itemViewModel.selected;
            }
            updateRegistration(0, selected);

            if (selected != null) {
                // read itemViewModel.selected.get()
                selectedGet = selected.get();
            }
            // A null model or null selected counts as not chosen and shows select_icon.
            selectIconDrawable = getDrawableFromResource(this.selectIcon, selectedGet ? R.drawable.select_icon_cover : R.drawable.select_icon);

            // Name, time and command are reread only when the model changes, not on a selection
            // toggle.
            if ((dirtyFlags & 0x6L) != 0) {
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
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.onClickCommand(this.rootLayout, itemClickCommand, false);
            TextViewBindingAdapter.setText(this.nameText, musicInfoName);
            TextViewBindingAdapter.setText(this.timeText, formattedTime);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.selectIcon, selectIconDrawable);
        }
    }

    public static ResourceVideoItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for resource_video_item is accepted; any other view throws.
        if (!"layout/resource_video_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ResourceVideoItemBinding(bindingComponent, view);
    }

}
