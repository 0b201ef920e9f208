/*
 * Binds one audio list row to a MusicItemViewModel: the row's click command, the music title, the
 * formatted time and a selection icon. Bit 0x1 marks a change to the selected flag, 0x2 a new item
 * view model and 0x4 a full refresh. executeBindings reads the time pattern and the music info
 * only under mask 0x6, but the selection icon under 0x7. Toggling selection therefore redraws only
 * the icon. All four views are found through their binding tags, with no id map.
 */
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
import com.veltevia.audioclip.viewmodel.item.MusicItemViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

public class ItemLayoutAudioCommonBinding extends ViewDataBinding  {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = null;
    // views
    private final LinearLayout rootLayout;
    private final TextView titleText;
    private final TextView timeText;
    private final ImageView selectIcon;
    // variables
    private MusicItemViewModel itemViewModel;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSelectedChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, which the ObservableBoolean reports when set, marks bit 0x1; other ids
     * return false.
     */
    private boolean onSelectedChanged(ObservableBoolean itemViewModelSelected, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String timePattern = null;
        android.databinding.ObservableBoolean itemViewModelSelected = null;
        java.lang.String formattedTime = null;
        java.lang.String musicInfoTime = null;
        BindingCommand itemViewModelClick = null;
        java.lang.String musicInfoName = null;
        MusicItemViewModel itemViewModel = this.itemViewModel;
        Drawable selectIconDrawable = null;

        // Example: when selected becomes true, the flags are 0x1; 0x1 & 0x6 = 0 skips this block
        // and the inner one below, so only the icon changes, to select_icon_cover.
        if ((dirtyFlags & 0x6L) != 0) {

                // read DateFormatUtil.timePattern
                timePattern = DateFormatUtil.timePattern;
        }
        if ((dirtyFlags & 0x7L) != 0) {
                boolean itemViewModelSelectedGet = false;

                if (itemViewModel != null) {
                    // read itemViewModel.selected
                    itemViewModelSelected = itemViewModel.selected;
                }
                // Moves the listener to the current model's selected field, or leaves slot 0
                // unregistered when the model is null.
                updateRegistration(0, itemViewModelSelected);

                if (itemViewModelSelected != null) {
                    // read itemViewModel.selected.get()
                    itemViewModelSelectedGet = itemViewModelSelected.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(itemViewModelSelectedGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // A null model or field leaves the value false, which picks select_icon.
            selectIconDrawable = getDrawableFromResource(this.selectIcon, itemViewModelSelectedGet ? R.drawable.select_icon_cover : R.drawable.select_icon);

            if ((dirtyFlags & 0x6L) != 0) {
                    MusicInfo musicInfo = null;

                    if (itemViewModel != null) {
                        // read itemViewModel.musicInfo
                        musicInfo = itemViewModel.musicInfo;
                        // read itemViewModel.itemClickCommand
                        itemViewModelClick = itemViewModel.itemClickCommand;
                    }

                    // With no model or no music info, title and time stay null, and formatTime is
                    // still called with a null time.
                    if (musicInfo != null) {
                        // read itemViewModel.musicInfo.Time
                        musicInfoTime = musicInfo.getTime();
                        // read itemViewModel.musicInfo.Name
                        musicInfoName = musicInfo.getName();
                    }


                    // read DateFormatUtil.formatTime(musicInfoTime, timePattern)
                    formattedTime = DateFormatUtil.formatTime(musicInfoTime, timePattern);
            }
        }
        // Click command, title and time are set together, and only for a new model or a full
        // refresh.
        if ((dirtyFlags & 0x6L) != 0) {

            ViewAdapter.onClickCommand(this.rootLayout, itemViewModelClick, false);
            TextViewBindingAdapter.setText(this.titleText, musicInfoName);
            TextViewBindingAdapter.setText(this.timeText, formattedTime);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.selectIcon, selectIconDrawable);
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
    public ItemLayoutAudioCommonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Four slots with no id map: root 0, title 1, time 2, icon 3, each found by its layout
        // tag, which is then cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);
        this.selectIcon = (ImageView) bindings[3];
        this.selectIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both 0x6 and 0x7, so the first pass sets every view.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 4 is this layout's itemViewModel id; any other id returns false.
        if (4 == variableId) {
            setItemViewModel((MusicItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, which both masks contain, so the new model's music info, click command and
     * selection are all re-read; the views change only when the requested rebind runs.
     */
    public void setItemViewModel(MusicItemViewModel ItemViewModel) {
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Throws a RuntimeException unless the root's tag equals this layout's tag string.
     */
    public static ItemLayoutAudioCommonBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_layout_audio_common_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLayoutAudioCommonBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): itemViewModel.selected
        flag 1 (0x2L): itemViewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): itemViewModelSelectedGet ? R.drawable.select_icon_cover : R.drawable.select_icon (false)
        flag 4 (0x10L): itemViewModelSelectedGet ? R.drawable.select_icon_cover : R.drawable.select_icon (true)
    flag mapping end*/
}
