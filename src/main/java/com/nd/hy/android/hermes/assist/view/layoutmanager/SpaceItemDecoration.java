/*
 * Adds a fixed number of pixels after every list item except the adapter's last one. The gap goes
 * on the right when the layout manager scrolls horizontally and at the bottom otherwise.
 * RecyclerView calls getItemOffsets for each child while it lays out the list.
 */
package com.nd.hy.android.hermes.assist.view.layoutmanager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Puts the given space (pixels) after each item of a list but the last.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With 5 items, position 4 is the last and gets no gap, while positions 0 to 3 each get
        // one.
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Without a layout manager the list is treated as vertical, so the gap goes below the
        // item.
        boolean horizontal = lm != null && lm.canScrollHorizontally();
        if (!last) {
            if (horizontal) {
                outRect.right = space;
            } else {
                outRect.bottom = space;
            }
        }
    }
}
