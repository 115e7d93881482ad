/*
 * Lets a RecyclerView reorder its items by long-press drag in any of the four directions, passing
 * each step to an ItemMoveListener. Swiping is off: the swipe flags are 0 and onSwiped does
 * nothing.
 */
package com.nd.android.sdp.common.photopicker.helper;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Long press and drag in any direction moves a grid item; no swipe.
 */
public class ItemDragCallback extends ItemTouchHelper.Callback {

    private final ItemMoveListener listener;

    public ItemDragCallback(ItemMoveListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Only the two adapter positions are passed on; the listener has to move the data itself.
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper that every move was accepted.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when the dragged item is released, after all onMove steps.
        super.clearView(recyclerView, viewHolder);
        // Numbers are redrawn once the drag ends.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
}
