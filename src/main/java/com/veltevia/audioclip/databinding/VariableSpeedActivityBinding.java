/*
 * Keeps the variable speed screen's position, duration and play-button labels in step with three
 * observable fields of a VariableSpeedViewModel. Each field has its own listener slot and dirty
 * bit: 0x1, 0x2 or 0x4. A change to one field sets only its bit, so the next executeBindings
 * rereads and rewrites only that label. Replacing the model (0x8) or calling invalidateAll (0x10)
 * falls inside all three masks and refreshes every label. The static bind method checks the root's
 * layout tag before the constructor maps the 16 view slots.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.VariableSpeedViewModel;

import java.util.Locale;

/**
 * Binds the variable speed screen to a VariableSpeedViewModel. The screen keeps the play position
 * in playPosition and the duration in playDuration (both in seconds); they are shown as m:ss
 * labels. isPlaying switches the play button's text. All other views are
 * only looked up by id.
 */
public class VariableSpeedActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 3 are the bound views, found by their tags; slots 4 to 16 are found by id.
        sViewsWithIds = new SparseIntArray();
        VariableSpeedActivityBinding.sViewsWithIds.put(R.id.back_button, 4);
        VariableSpeedActivityBinding.sViewsWithIds.put(R.id.export_button, 5);
        VariableSpeedActivityBinding.sViewsWithIds.put(R.id.disc_image, 6);
        VariableSpeedActivityBinding.sViewsWithIds.put(R.id.progress_seek_bar, 7);
        VariableSpeedActivityBinding.sViewsWithIds.put(R.id.speed_decrease_button, 8);
        VariableSpeedActivityBinding.sViewsWithIds.put(R.id.speed_seek_bar, 9);
        VariableSpeedActivityBinding.sViewsWithIds.put(R.id.speed_increase_button, 10);
        VariableSpeedActivityBinding.sViewsWithIds.put(R.id.speed_value_text, 11);
        VariableSpeedActivityBinding.sViewsWithIds.put(R.id.pitch_decrease_button, 12);
        VariableSpeedActivityBinding.sViewsWithIds.put(R.id.pitch_seek_bar, 13);
        VariableSpeedActivityBinding.sViewsWithIds.put(R.id.pitch_increase_button, 14);
        VariableSpeedActivityBinding.sViewsWithIds.put(R.id.pitch_value_text, 15);
    }

    public final TextView backButton;
    public final View discImage;
    public final TextView exportButton;
    // Bits: 0x1 playPosition, 0x2 playDuration, 0x4 isPlaying, 0x8 view model replaced, 0x10
    // full rebind.
    private long mDirtyFlags;
    /**
     * The root layout, mapped at slot 0 by its tag.
     */
    private final LinearLayout mboundView0;
    /**
     * Shows the play position as m:ss.
     */
    private final TextView mboundView1;
    /**
     * Shows the duration as m:ss.
     */
    private final TextView mboundView2;
    public final TextView pitchDecreaseButton;
    public final TextView pitchIncreaseButton;
    public final SeekBar pitchSeekBar;
    public final TextView pitchValueText;
    /**
     * A bound view, mapped at slot 3 by its tag, that is also exposed for click wiring.
     */
    public final TextView playButton;
    public final SeekBar progressSeekBar;
    public final TextView speedDecreaseButton;
    public final TextView speedIncreaseButton;
    public final SeekBar speedSeekBar;
    public final TextView speedValueText;
    @Nullable
    private VariableSpeedViewModel viewModel;

    public VariableSpeedActivityBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Three observable slots: 0 playPosition, 1 playDuration, 2 isPlaying.
        super(bindingComponent, root, 3);
        // -1 marks everything dirty until invalidateAll narrows the flags to 0x10.
        this.mDirtyFlags = -1L;
        // The array has 16 entries, indexes 0 to 15: 0 to 3 come from tags and the rest come from
        // the id table.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, VariableSpeedActivityBinding.sIncludes, VariableSpeedActivityBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView)mapBindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView)mapBindings[2];
        this.mboundView2.setTag(null);
        this.playButton = (TextView)mapBindings[3];
        this.playButton.setTag(null);
        this.backButton = (TextView)mapBindings[4];
        this.exportButton = (TextView)mapBindings[5];
        this.discImage = (View)mapBindings[6];
        this.progressSeekBar = (SeekBar)mapBindings[7];
        this.speedDecreaseButton = (TextView)mapBindings[8];
        this.speedSeekBar = (SeekBar)mapBindings[9];
        this.speedIncreaseButton = (TextView)mapBindings[10];
        this.speedValueText = (TextView)mapBindings[11];
        this.pitchDecreaseButton = (TextView)mapBindings[12];
        this.pitchSeekBar = (SeekBar)mapBindings[13];
        this.pitchIncreaseButton = (TextView)mapBindings[14];
        this.pitchValueText = (TextView)mapBindings[15];
        this.setRootTag(root);
        // 0x10 is part of the 0x19, 0x1A and 0x1C masks, so the first pass writes all three labels
        // even with no model set.
        this.invalidateAll();
    }

    public static VariableSpeedActivityBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from activity_variable_speed passes; any other view throws.
        if ("layout/activity_variable_speed_0".equals(view.getTag())) {
            return new VariableSpeedActivityBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment works because 0x10 alone already selects every block.
            this.mDirtyFlags = 0x10L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only variable id 4, the view model, is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            default: {
                return false;
            }
            case 4: {
                this.setViewModel((VariableSpeedViewModel)variable);
                return true;
            }
        }
    }

    public void setViewModel(@Nullable final VariableSpeedViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is part of all three masks, so a new model re-registers and rereads every field.
            this.mDirtyFlags |= 0x8L;
        }
        // Tells property-change listeners on this binding that variable 4 changed.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a whole-object change, marks the slot's bit (0x1, 0x2 or 0x4).
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            // Maps a slot to its bit: slot 0 gives 0x1 and slot 2 gives 1 << 2 = 0x4, which is the
            // isPlaying bit.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /**
     * Seconds as m:ss, e.g. 75 gives "1:15".
     */
    private static String formatSeconds(int seconds) {
        // Uses integer division and remainder, with %02d padding the seconds: 5 gives "0:05", and
        // 3600 gives "60:00" because minutes never roll over into hours. Locale.US keeps the
        // digits ASCII on any device locale.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags under the lock means a change arriving during the
            // pass sets new bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        int position = 0;
        int duration = 0;
        boolean playing = false;
        final VariableSpeedViewModel viewModel = this.viewModel;
        // 0x19 is 0x1 | 0x8 | 0x10: a position change, a new model or a full rebind.
        if ((dirtyFlags & 0x19L) != 0L) {
            ObservableInt field = null;
            if (viewModel != null) {
                field = viewModel.playPosition;
            }
            // Moves the slot 0 listener onto this model's playPosition, or removes it when the
            // model is null.
            this.updateRegistration(0, field);
            if (field != null) {
                position = field.get();
            }
        }
        // 0x1A is 0x2 | 0x8 | 0x10, so a position-only change (0x1) skips rereading the duration.
        if ((dirtyFlags & 0x1AL) != 0L) {
            ObservableInt field = null;
            if (viewModel != null) {
                field = viewModel.playDuration;
            }
            this.updateRegistration(1, field);
            if (field != null) {
                duration = field.get();
            }
        }
        // 0x1C is 0x4 | 0x8 | 0x10. Example: toggling isPlaying leaves flags at 0x4, so only this
        // block and the button text run.
        if ((dirtyFlags & 0x1CL) != 0L) {
            ObservableBoolean field = null;
            if (viewModel != null) {
                field = viewModel.isPlaying;
            }
            this.updateRegistration(2, field);
            if (field != null) {
                playing = field.get();
            }
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            // With no model, position stays 0 and the label reads "0:00".
            TextViewBindingAdapter.setText(this.mboundView1, formatSeconds(position));
        }
        if ((dirtyFlags & 0x1AL) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView2, formatSeconds(duration));
        }
        // While playing the button offers pause, otherwise play.
        if ((dirtyFlags & 0x1CL) != 0L) {
            TextViewBindingAdapter.setText(this.playButton, playing ? "暂停" : "播放");
        }
    }
}
