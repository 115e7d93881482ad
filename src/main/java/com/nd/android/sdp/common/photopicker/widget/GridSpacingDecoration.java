/*
 * Gives each grid cell the same inset on all four sides, so neighbouring cells end up about
 * spacing apart and the outer edge gets half of that.
 */
package com.nd.android.sdp.common.photopicker.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Equal spacing around the cells of a grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving: a spacing of 9 gives 4 on each side, so cells sit 8 apart and 4 from
        // the edge.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }
}
