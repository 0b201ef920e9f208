package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.veltevia.audioclip.R;

/**
 * Binds fragment_qq_music, the QQ music tab of the audio picker: only its list. No
 * variables; the fragment sets the list's adapter itself.
 */
public class FragmentQqMusicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        FragmentQqMusicBinding.sViewsWithIds.put(R.id.recycler_view, 1);
    }
    
    private final FrameLayout mboundView0;
    public final RecyclerView recyclerView;
    private long mDirtyFlags;
    
    public FragmentQqMusicBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 2 slots: the root at 0 by tag, and one view at 1 by resource id.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, FragmentQqMusicBinding.sIncludes, FragmentQqMusicBinding.sViewsWithIds);
        this.mboundView0 = (FrameLayout)mapBindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView)mapBindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }
    
    public static FragmentQqMusicBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // Only a root inflated from fragment_qq_music passes; any other view throws.
        if ("layout/fragment_qq_music_0".equals(view.getTag())) {
            return new FragmentQqMusicBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag this binding uses.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Nothing is bound; clearing the flag ends the pending state.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
