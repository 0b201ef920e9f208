/*
 * Connects the add-music-to-video screen's views to its view model. setViewModel, or setVariable
 * with id 1, stores the model, sets bit 0x4 and requests a rebind. executeBindings then reads the
 * model's two observables and four commands, registers the observables in slots 0 and 1, writes
 * the music name and the check state, and hooks up the click and checked-change handlers. Later
 * changes to musicName or muteOriginal come back through onFieldChange, which sets bit 0x1 or 0x2
 * so that the next pass rewrites only the matching view.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.viewmodel.AudioVideoSynthesisViewModel;
import com.xinqidian.adcommon.binding.command.BindingCommand;
import com.xinqidian.adcommon.binding.viewadapter.view.ViewAdapter;

import io.microshow.rxffmpeg.player.RxFFmpegPlayerView;

/**
 * Binding for layout activity_audio_video_synthesis (add music to a video). Both
 * AudioVideoSynthesisActivity classes use it; peldevik reads synthesisButton as btnSynthesis.
 * From AudioVideoSynthesisViewModel: back runs refreshCommand (finish), the music row runs
 * chooseMusicCommand, the chosen music's name shows musicName, the "mute original sound" box
 * follows muteOriginal and reports changes through loadingCommand, and "Replay" runs finishCommand
 * (which restarts video and music together). The variable arrives under id 1.
 */
public class AudioVideoSynthesisActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the two views without binding tags need an id lookup here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views 1-5 carry binding tags; the player and the synthesis button are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 6);
        sViewsWithIds.put(R.id.synthesis_button, 7);
    }

    private final LinearLayout mboundView0;
    /**
     * Private: only executeBindings uses it, to attach refreshCommand.
     */
    private final View backButton;
    public final View chooseMusicView;
    private final TextView musicNameText;
    public final CheckBox muteOriginalCheck;
    private final View replayButton;
    public final RxFFmpegPlayerView playerView;
    public final View synthesisButton;
    /** The same view as synthesisButton, under the peldevik name. */
    public final View btnSynthesis;
    @Nullable
    private AudioVideoSynthesisViewModel viewModel;
    /** Bits: 0x1 musicName changed, 0x2 muteOriginal changed, 0x4 viewModel replaced, 0x8 invalidateAll. */
    private long mDirtyFlags = -1L;

    public AudioVideoSynthesisActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observables: musicName (0), muteOriginal (1).
        super(bindingComponent, root, 2);
        // Eight slots: the root at 0, the tagged views at 1 to 5, and the views found by id at 6
        // and 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.backButton = (View) bindings[1];
        // Clears the binding tag once the view is mapped; the player and the synthesis button keep
        // their tags because they were found by id.
        this.backButton.setTag(null);
        this.chooseMusicView = (View) bindings[2];
        this.chooseMusicView.setTag(null);
        this.musicNameText = (TextView) bindings[3];
        this.musicNameText.setTag(null);
        this.muteOriginalCheck = (CheckBox) bindings[4];
        this.muteOriginalCheck.setTag(null);
        this.replayButton = (View) bindings[5];
        this.replayButton.setTag(null);
        this.playerView = (RxFFmpegPlayerView) bindings[6];
        this.synthesisButton = (View) bindings[7];
        // Both fields point to one object, so either name reads the same view.
        this.btnSynthesis = this.synthesisButton;
        setRootTag(root);
        // invalidateAll sets 0x8, so the first pass runs every update branch even before a model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing them in, because 0x8 alone already selects every
            // update branch.
            mDirtyFlags = 0x8L;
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
        // 1 (baseViewModel) is the id both screens pass.
        if (variableId == 1) {
            setViewModel((AudioVideoSynthesisViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable AudioVideoSynthesisViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 makes the next pass re-read every model field and re-register both observables.
            mDirtyFlags |= 0x4L;
        }
        // Tells listeners on this binding that property 1, the view model, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public AudioVideoSynthesisViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableField and ObservableBoolean report set() with field id 0, so only whole-value
        // changes mark the binding dirty.
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                // Returning true makes the library schedule a rebind.
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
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
        AudioVideoSynthesisViewModel viewModel = this.viewModel;
        // All of these stay null when there is no model, so the pass unregisters the observables,
        // clears the text, unchecks the box and drops the checked-change listener.
        ObservableField<String> musicName = null;
        ObservableBoolean muteOriginal = null;
        BindingCommand refreshCommand = null;
        BindingCommand chooseMusicCommand = null;
        BindingCommand finishCommand = null;
        BindingCommand<Boolean> loadingCommand = null;
        if (viewModel != null) {
            musicName = viewModel.musicName;
            muteOriginal = viewModel.muteOriginal;
            refreshCommand = viewModel.refreshCommand;
            chooseMusicCommand = viewModel.chooseMusicCommand;
            finishCommand = viewModel.finishCommand;
            loadingCommand = viewModel.loadingCommand;
        }
        // Only a model replacement (0x4) or a full invalidate (0x8) needs new registrations; a
        // value change keeps the same observables.
        if ((dirtyFlags & 0xcL) != 0) {
            updateRegistration(0, musicName);
            updateRegistration(1, muteOriginal);
        }
        // Example: after musicName.set the flags are 0x1. 0x1 & 0xd is nonzero, so the text is
        // rewritten, while 0x1 & 0xe and 0x1 & 0xc are zero, so the box and the handlers are left
        // alone.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.musicNameText, musicName == null ? null : musicName.get());
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // setChecked does nothing when the box already shows the value, so no listener loop.
            CompoundButtonBindingAdapter.setChecked(this.muteOriginalCheck, muteOriginal != null && muteOriginal.get());
        }
        // The handlers come from the model itself, so they are rewired only on 0x4 or 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            ViewAdapter.onClickCommand(this.backButton, refreshCommand, false);
            ViewAdapter.onClickCommand(this.chooseMusicView, chooseMusicCommand, false);
            ViewAdapter.onClickCommand(this.replayButton, finishCommand, false);
            final BindingCommand<Boolean> checkedCommand = loadingCommand;
            // With no command the listener is removed, so toggling the box reaches nothing.
            this.muteOriginalCheck.setOnCheckedChangeListener(checkedCommand == null ? null
                    : new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            checkedCommand.execute(isChecked);
                        }
                    });
        }
    }

    public static AudioVideoSynthesisActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // bind accepts only a root whose tag names this layout, and it checks before the
        // constructor clears that tag.
        if (!"layout/activity_audio_video_synthesis_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AudioVideoSynthesisActivityBinding(bindingComponent, view);
    }
}
