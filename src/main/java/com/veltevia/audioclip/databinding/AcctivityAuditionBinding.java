/*
 * Keeps the preview player's two time labels and its play button text in step with an
 * AuditionViewModel through the Android data binding library. A changed observable or a replaced
 * view model sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes and
 * clears those bits and rewrites only the views whose bits are set. Views 4 to 10 are only looked
 * up and exposed for the screen to wire itself.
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
import com.veltevia.audioclip.util.DateFormatUtil;
import com.veltevia.audioclip.viewmodel.AuditionViewModel;


/**
 * Binding for layout acctivity_audition (the preview player). The played and total seconds of
 * AuditionViewModel are shown as mm:ss, and the play button reads "Pause" while isPlaying is true.
 * The variable arrives under id 1, the value the screen's initVariableId returns.
 */
public class AcctivityAuditionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views 1-3 carry binding tags; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        // The value is the slot in the array mapBindings returns; the constructor casts each slot
        // to its view type, so the two must stay in step.
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.title_text, 5);
        sViewsWithIds.put(R.id.save_button, 6);
        sViewsWithIds.put(R.id.disc_image, 7);
        sViewsWithIds.put(R.id.seek_bar, 8);
        sViewsWithIds.put(R.id.ringtone_button, 9);
        sViewsWithIds.put(R.id.share_button, 10);
    }

    private final LinearLayout mboundView0;
    private final TextView startTimeText;
    private final TextView endTimeText;
    public final TextView playButton;
    public final View backButton;
    public final TextView titleText;
    public final View saveButton;
    public final View discImage;
    public final SeekBar seekBar;
    public final View ringtoneButton;
    public final View shareButton;
    @Nullable
    private AuditionViewModel viewModel;
    /**
     * Bits: 0x1 startPosition changed, 0x2 endPosition changed, 0x4 isPlaying changed, 0x8 viewModel
     * replaced, 0x10 invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AcctivityAuditionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observables: startPosition (0), endPosition (1), isPlaying (2).
        super(bindingComponent, root, 3);
        // 11 is the total slot count: tagged views 0 to 3 plus the seven listed by id.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags only served to find these views in mapBindings and are cleared once they are
        // found.
        this.mboundView0.setTag(null);
        this.startTimeText = (TextView) bindings[1];
        this.startTimeText.setTag(null);
        this.endTimeText = (TextView) bindings[2];
        this.endTimeText.setTag(null);
        this.playButton = (TextView) bindings[3];
        this.playButton.setTag(null);
        this.backButton = (View) bindings[4];
        this.titleText = (TextView) bindings[5];
        this.saveButton = (View) bindings[6];
        this.discImage = (View) bindings[7];
        this.seekBar = (SeekBar) bindings[8];
        this.ringtoneButton = (View) bindings[9];
        this.shareButton = (View) bindings[10];
        setRootTag(root);
        // Queues the first pass, which fills the labels from 0 seconds and sets the button to Play
        // even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the flags rather than ORing into them, since 0x10 alone already
            // reaches every branch of executeBindings.
            mDirtyFlags = 0x10L;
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
        // 1 (baseViewModel) is the id the screen passes.
        if (variableId == 1) {
            // The cast has no type check, so any other non-null object under id 1 throws
            // ClassCastException; null is accepted and resets the views to their defaults.
            setViewModel((AuditionViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable AuditionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // Id 1 is reported as the changed property of this binding, the same id setVariable
        // accepts.
        notifyPropertyChanged(1);
        // The listeners stay on the old model's fields until executeBindings re-registers them.
        super.requestRebind();
    }

    @Nullable
    public AuditionViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (fieldId 0) of an observable marks it dirty.
        if (fieldId != 0) {
            return false;
        }
        // localFieldId is the slot given to updateRegistration: 0, 1 and 2 map to bits 0x1, 0x2
        // and 0x4, and returning true makes the library schedule a rebind.
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 2:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags under the lock means a change arriving during the pass
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuditionViewModel viewModel = this.viewModel;
        ObservableInt startPosition = null;
        ObservableInt endPosition = null;
        ObservableBoolean isPlaying = null;
        // With no view model all three stay null, so the registrations below are dropped and the
        // views fall back to 0 seconds and Play.
        if (viewModel != null) {
            startPosition = viewModel.startPosition;
            endPosition = viewModel.endPosition;
            isPlaying = viewModel.isPlaying;
        }
        // A replaced view model (0x8) or a full rebind (0x10) moves the listeners to its fields.
        if ((dirtyFlags & 0x18L) != 0) {
            updateRegistration(0, startPosition);
            updateRegistration(1, endPosition);
            updateRegistration(2, isPlaying);
        }
        // Mask 0x19 covers startPosition, a replaced model and a full rebind. For example, a
        // change to isPlaying alone gives flags 0x4, which misses 0x18, 0x19 and 0x1a and matches
        // only 0x1c, so just the button text is rewritten.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.startTimeText, DateFormatUtil.formatSeconds(startPosition == null ? 0 : startPosition.get()));
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.endTimeText, DateFormatUtil.formatSeconds(endPosition == null ? 0 : endPosition.get()));
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            boolean playing = isPlaying != null && isPlaying.get();
            TextViewBindingAdapter.setText(this.playButton, playing ? "Pause" : "Play");
        }
    }

    /** Whole seconds as mm:ss, e.g. 95 gives "01:35". */
    public static AcctivityAuditionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view that lacks this layout's root tag is refused with an exception rather than
        // mis-cast.
        if (!"layout/acctivity_audition_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AcctivityAuditionBinding(bindingComponent, view);
    }
}
