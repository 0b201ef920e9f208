package com.veltevia.audioclip.adapter;

import com.veltevia.audioclip.viewmodel.item.MergeItemViewModel;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

/**
 * Adapter of the merge list (bound rows of merge_item). A drag that moves a row is handed to the
 * OnItemMovedListener, which reorders the items and notifies this adapter.
 */
public class MergeAdapter extends BindingRecyclerViewAdapter<MergeItemViewModel> {

    public interface OnItemMovedListener {
        void onItemMoved(int fromPosition, int toPosition);
    }

    private OnItemMovedListener onItemMovedListener;

    public void setOnItemMovedListener(OnItemMovedListener listener) {
        this.onItemMovedListener = listener;
    }

    /**
     * Called by ItemTouchHelperCallback when a dragged row passes another.
     *
     * @return false when no listener is set, so the caller moves the rows itself
     */
    boolean moveItem(int fromPosition, int toPosition) {
        if (onItemMovedListener == null) {
            return false;
        }
        onItemMovedListener.onItemMoved(fromPosition, toPosition);
        return true;
    }
}
