/*
 * Holds direct references to the five views of a local audio list row: a cover, a name, a time and
 * a select icon inside a LinearLayout root. The row declares no layout variables and observes
 * nothing, so no code here writes to the views; callers fill them through the public fields. The
 * binding pass only clears the pending flag.
 */
package com.veltevia.audioclip.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevia.audioclip.R;
import com.veltevia.audioclip.view.RoundCornerImageView;

public class ItemLayoutLocalAudioBinding extends ViewDataBinding  {

    private static final IncludedLayouts includedLayouts = null;
    /**
     * Slots 1 to 4 are looked up by view id; slot 0 is the root, found by its layout tag.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.iv_item_cover, 1);
        viewIdMap.put(R.id.tv_item_name, 2);
        viewIdMap.put(R.id.tv_item_time, 3);
        viewIdMap.put(R.id.iv_item_select, 4);
    }
    // views
    public final RoundCornerImageView coverImage;
    public final ImageView selectIcon;
    public final LinearLayout rootLayout;
    public final TextView nameText;
    public final TextView timeText;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
    }
    // dirty flag
    private  long dirtyFlags = -1L;
    public ItemLayoutLocalAudioBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The array of 5 holds the root at 0 and the four mapped views; only the root's tag is
        // cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.coverImage = (com.veltevia.audioclip.view.RoundCornerImageView) bindings[1];
        this.selectIcon = (android.widget.ImageView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.timeText = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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
        boolean variableSet = false;
            return variableSet;
    }

    /**
     * Throws a RuntimeException unless the root's tag equals this layout's tag string.
     */
    public static ItemLayoutLocalAudioBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_layout_local_audio_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLayoutLocalAudioBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
