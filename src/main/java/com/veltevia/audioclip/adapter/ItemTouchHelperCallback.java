package com.veltevia.audioclip.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

/**
 * Long-press drag to reorder a vertical list; no swipe. Each step of a drag swaps the dragged row
 * with the one it passes, in the list and on screen.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final List<?> list;

    /**
     * @param list the list shown by the RecyclerView's adapter
     */
    public ItemTouchHelperCallback(List<?> list) {
        this.list = list;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION
                || list == null || from >= list.size() || to >= list.size()) {
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A MergeAdapter's listener swaps the items and notifies; swapping here too would undo it.
        if (adapter instanceof MergeAdapter && ((MergeAdapter) adapter).moveItem(from, to)) {
            return true;
        }
        Collections.swap(list, from, to);
        if (adapter != null) {
            adapter.notifyItemMoved(from, to);
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
