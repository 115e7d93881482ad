/*
 * Draws a thin grey line below every RecyclerView row whose adapter position is at least
 * headerCount. getItemOffsets reserves that space under the row, and onDraw paints into the same
 * space.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A thin divider under every list row except the header rows.
 */
public class ContactListItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerCount;
    private final int height;
    private final Paint paint = new Paint();

    public ContactListItemDecoration(Context context, int headerCount) {
        this.headerCount = headerCount;
        // Density is cut to an int before halving, with at least 1 px: 1.5 gives 1/2 = 0, so 1;
        // 3.0 gives 1; 4.0 gives 2.
        this.height = Math.max(1, (int) context.getResources().getDisplayMetrics().density / 2);
        paint.setColor(0xFFE5E5E5);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (-1) gets no space whenever headerCount is 0 or more.
        outRect.set(0, 0, 0, position >= headerCount ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < headerCount) {
                continue;
            }
            // Painted right under the child's bottom edge, in the gap reserved by getItemOffsets,
            // across the child's own width.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
        }
    }
}
