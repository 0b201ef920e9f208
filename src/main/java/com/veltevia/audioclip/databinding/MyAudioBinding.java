package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;

/**
 * Binds the activity_my_audio layout, which the veltevia MyAudioActivity and MyAudioFragment and
 * the peldevik MyAudioFragment all use. Those users read the same views under different names, so
 * each view has one field per name: dateText and timeText are the month text; audioRecyclerView,
 * musicRecycler and recyclerView are the list. Variable 4 takes either package's MyAudioViewModel:
 * isEmpty drives the empty view, and the peldevik storageGranted
 * hides the permission view.
 */
public class MyAudioBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 and 2 are the bound views, found by their tags; slots 3 to 5 are found by id.
        sViewsWithIds = new SparseIntArray();
        MyAudioBinding.sViewsWithIds.put(R.id.date_text, 3);
        MyAudioBinding.sViewsWithIds.put(R.id.count_text, 4);
        MyAudioBinding.sViewsWithIds.put(R.id.recycler_view, 5);
    }

    public final RecyclerView audioRecyclerView;
    public final TextView countText;
    public final TextView dateText;
    private final TextView emptyView;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final RecyclerView musicRecycler;
    public final TextView permissionView;
    public final RecyclerView recyclerView;
    public final TextView timeText;
    /**
     * At most one of the two is set: the view model of whichever package the user passed.
     */
    @Nullable
    private com.veltevia.audioclip.viewmodel.MyAudioViewModel viewModel;
    @Nullable
    private com.peldevik.audioclip.viewmodel.MyAudioViewModel peldevikViewModel;

    public MyAudioBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Two observable slots: 0 isEmpty, 1 storageGranted.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, MyAudioBinding.sIncludes, MyAudioBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.emptyView = (TextView)mapBindings[1];
        this.emptyView.setTag(null);
        this.permissionView = (TextView)mapBindings[2];
        this.permissionView.setTag(null);
        this.dateText = (TextView)mapBindings[3];
        this.timeText = this.dateText;
        this.countText = (TextView)mapBindings[4];
        this.recyclerView = (RecyclerView)mapBindings[5];
        this.audioRecyclerView = this.recyclerView;
        this.musicRecycler = this.recyclerView;
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static MyAudioBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from activity_my_audio passes; any other view throws.
        if ("layout/activity_my_audio_0".equals(view.getTag())) {
            return new MyAudioBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Bits: 0x1 isEmpty changed, 0x2 storageGranted changed, 0x4 view model replaced, 0x8 full
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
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
     * Id 4 accepts the MyAudioViewModel of either package (or null). Any other id or type returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 4) {
            return false;
        }
        if (variable == null || variable instanceof com.veltevia.audioclip.viewmodel.MyAudioViewModel) {
            this.setViewModel((com.veltevia.audioclip.viewmodel.MyAudioViewModel)variable);
            return true;
        }
        if (variable instanceof com.peldevik.audioclip.viewmodel.MyAudioViewModel) {
            this.setViewModel((com.peldevik.audioclip.viewmodel.MyAudioViewModel)variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable final com.veltevia.audioclip.viewmodel.MyAudioViewModel viewModel) {
        this.viewModel = viewModel;
        this.peldevikViewModel = null;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setViewModel(@Nullable final com.peldevik.audioclip.viewmodel.MyAudioViewModel viewModel) {
        this.peldevikViewModel = viewModel;
        this.viewModel = null;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a whole-object change, marks the slot's bit.
        if (fieldId != 0) {
            return false;
        }
        switch (localFieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 1: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final com.veltevia.audioclip.viewmodel.MyAudioViewModel viewModel = this.viewModel;
        final com.peldevik.audioclip.viewmodel.MyAudioViewModel peldevikViewModel = this.peldevikViewModel;
        int emptyVisibility = View.GONE;
        int permissionVisibility = View.GONE;
        if ((dirtyFlags & 0xDL) != 0L) {
            ObservableBoolean isEmpty = null;
            if (viewModel != null) {
                isEmpty = viewModel.isEmpty;
            } else if (peldevikViewModel != null) {
                isEmpty = peldevikViewModel.isEmpty;
            }
            this.updateRegistration(0, isEmpty);
            // isEmpty is set true when the loaded list is null or empty.
            if (isEmpty != null && isEmpty.get()) {
                emptyVisibility = View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0xEL) != 0L) {
            ObservableBoolean storageGranted = null;
            if (peldevikViewModel != null) {
                storageGranted = peldevikViewModel.storageGranted;
            }
            this.updateRegistration(1, storageGranted);
            // storageGranted false means storage is not granted yet; the permission view then shows.
            // The veltevia view model has no storageGranted, so its screens keep the view hidden.
            if (storageGranted != null && !storageGranted.get()) {
                permissionVisibility = View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0xDL) != 0L) {
            this.emptyView.setVisibility(emptyVisibility);
        }
        if ((dirtyFlags & 0xEL) != 0L) {
            this.permissionView.setVisibility(permissionVisibility);
        }
    }
}
