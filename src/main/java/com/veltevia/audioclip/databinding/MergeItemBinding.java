package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.model.MusicInfo;
import com.veltevia.audioclip.viewmodel.item.MergeItemViewModel;

/**
 * Binds one row of the merge list to a MergeItemViewModel: the file name, and two editable fields
 * bound both ways to the item's startTime and endTime, the start and end of the part of the file
 * that is kept (time strings; MergeActivity passes them to ffmpeg as -ss and -to).
 */
public class MergeItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views; all four views are tagged and found by tag.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final TextView nameText;
    private final EditText startEdit;
    private final EditText endEdit;
    private MergeItemViewModel itemViewModel;
    /**
     * Starts as -1 so work is pending before the first pass. Bits: 0x1 means startTime changed, 0x2
     * means endTime changed, 0x4 means itemViewModel replaced, 0x8 means invalidateAll.
     */
    private long mDirtyFlags = -1L;

    /**
     * Writes what the user typed in startEdit back into itemViewModel.startTime.
     */
    private InverseBindingListener startEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(startEdit);
            MergeItemViewModel itemViewModel = MergeItemBinding.this.itemViewModel;
            if (itemViewModel != null) {
                ObservableField<String> startTime = itemViewModel.startTime;
                if (startTime != null) {
                    startTime.set(text);
                }
            }
        }
    };

    /**
     * Writes what the user typed in endEdit back into itemViewModel.endTime.
     */
    private InverseBindingListener endEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(endEdit);
            MergeItemViewModel itemViewModel = MergeItemBinding.this.itemViewModel;
            if (itemViewModel != null) {
                ObservableField<String> endTime = itemViewModel.endTime;
                if (endTime != null) {
                    endTime.set(text);
                }
            }
        }
    };

    public MergeItemBinding(DataBindingComponent bindingComponent, View root) {
        // 2 observable slots: startTime under local id 0, endTime under local id 1.
        super(bindingComponent, root, 2);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.startEdit = (EditText) bindings[2];
        this.startEdit.setTag(null);
        this.endEdit = (EditText) bindings[3];
        this.endEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        // 1 (baseViewModel in BR) is the id the list's ItemBinding.of(1, R.layout.merge_item) passes;
        // any other id returns false.
        if (1 == variableId) {
            setItemViewModel((MergeItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItemViewModel(MergeItemViewModel itemViewModel) {
        this.itemViewModel = itemViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onStartTimeChanged((ObservableField<String>) object, fieldId);
            case 1:
                return onEndTimeChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onStartTimeChanged(ObservableField<String> startTime, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onEndTimeChanged(ObservableField<String> endTime, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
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
        ObservableField<String> startTime = null;
        String startTimeGet = null;
        ObservableField<String> endTime = null;
        String endTimeGet = null;
        String infoName = null;
        MergeItemViewModel itemViewModel = this.itemViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd = 0x8|0x4|0x1: startTime is reread for invalidateAll, a new model or a startTime
            // change.
            if ((dirtyFlags & 0xdL) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.startTime
                    startTime = itemViewModel.startTime;
                }
                updateRegistration(0, startTime);

                if (startTime != null) {
                    // read itemViewModel.startTime.get()
                    startTimeGet = startTime.get();
                }
            }
            // 0xe = 0x8|0x4|0x2: the same for endTime under slot 1.
            if ((dirtyFlags & 0xeL) != 0) {

                if (itemViewModel != null) {
                    // read itemViewModel.endTime
                    endTime = itemViewModel.endTime;
                }
                updateRegistration(1, endTime);

                if (endTime != null) {
                    // read itemViewModel.endTime.get()
                    endTimeGet = endTime.get();
                }
            }
            // The name is a plain field of the item, read only when the model changes.
            if ((dirtyFlags & 0xcL) != 0) {
                MusicInfo info = null;

                if (itemViewModel != null) {
                    // read itemViewModel.info
                    info = itemViewModel.info;
                }
                if (info != null) {
                    // read itemViewModel.info.Name
                    infoName = info.getName();
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.nameText, infoName);
        }
        // setText skips an unchanged value, so text the user just typed is not written back over
        // the cursor.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.startEdit, startTimeGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.endEdit, endTimeGet);
        }
        // The text watchers that feed the fields back are attached once, on the first pass.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.startEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, startEditTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.endEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, endEditTextAttrChanged);
        }
    }

    public static MergeItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for merge_item is accepted; any other view throws.
        if (!"layout/merge_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MergeItemBinding(bindingComponent, view);
    }

}
