/*
 * Binds the local audio picker screen to a LocalAudioViewModel: the back view's click runs the
 * model's refreshCommand, and a text view mirrors the model's observable selectedPath. The search
 * view, tabs, pager and confirm view are only exposed for the screen's own code. setViewModel or
 * setVariable(4) marks the model dirty and asks for a rebind, while a change inside selectedPath
 * reaches onFieldChange and marks only the text dirty. executeBindings then reads the flags,
 * clears them and rebinds just the parts those bits cover.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.LocalAudioViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

/**
 * Binding for layout activity_local_audio, the local audio picker. From LocalAudioViewModel: back
 * runs refreshCommand (finish) and the line above the confirm button shows selectedPath.
 */
public class LocalAudioActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views 1 and 2 carry binding tags; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_view, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.confirm_button, 6);
    }

    private final LinearLayout mboundView0;
    private final View backButton;
    private final TextView selectedText;
    public final View searchView;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final View confirmButton;
    @Nullable
    private LocalAudioViewModel viewModel;
    /**
     * Bits: 0x1 selectedPath changed, 0x2 viewModel replaced, 0x4 invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public LocalAudioActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable: selectedPath (0).
        super(bindingComponent, root, 1);
        // 7 slots: the root at 0, the two tagged views at 1 and 2, and the four id-mapped views at
        // 3 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.backButton = (View) bindings[1];
        this.backButton.setTag(null);
        this.selectedText = (TextView) bindings[2];
        this.selectedText.setTag(null);
        this.searchView = (View) bindings[3];
        this.tabLayout = (TabLayout) bindings[4];
        this.viewPager = (ViewPager) bindings[5];
        this.confirmButton = (View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 alone sits inside both masks in executeBindings, so the first pass binds
            // both the click and the text.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 4 (viewModel) is the id the screen passes.
        if (variableId == 4) {
            setViewModel((LocalAudioViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable LocalAudioViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public LocalAudioViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the selectedPath registration, and field id 0 is what ObservableField.set
        // reports for a whole-value change; any other pair is ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LocalAudioViewModel viewModel = this.viewModel;
        ObservableField<String> selectedPath = null;
        BindingCommand refreshCommand = null;
        if (viewModel != null) {
            selectedPath = viewModel.selectedPath;
            refreshCommand = viewModel.refreshCommand;
        }
        // Mask 0x6 means only a new model or invalidateAll re-registers selectedPath and re-sets
        // the click. Example: flags 0x1 give 0x1 & 0x6 = 0, so a text change keeps the same
        // registration and skips this block.
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null model this passes null, which drops the listener on any earlier field.
            updateRegistration(0, selectedPath);
            ViewAdapter.onClickCommand(this.backButton, refreshCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Mask 0x7 covers every bit, so any change resets the text; with no model or no field,
            // the text is set to null.
            TextViewBindingAdapter.setText(this.selectedText, selectedPath == null ? null : selectedPath.get());
        }
    }

    public static LocalAudioActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_local_audio passes; any other view throws.
        if (!"layout/activity_local_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LocalAudioActivityBinding(bindingComponent, view);
    }
}
