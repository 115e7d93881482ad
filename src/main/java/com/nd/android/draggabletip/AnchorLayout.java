/*
 * FrameLayout that places its first child centred on a point given in its own coordinates instead
 * of by gravity. setCenter stores the point and requests layout, and onLayout positions only child
 * 0, skipping it when it is absent or GONE.
 */
package com.nd.android.draggabletip;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.sdp.imapp.fix.Hack;

public class AnchorLayout extends FrameLayout {

    public AnchorLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private int centerX;
    private int centerY;

    public void setCenter(int x, int y){
        centerX = x;
        centerY = y;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View firstChild = getChildAt(0);
        if (firstChild != null && firstChild.getVisibility() != GONE) {
            int childWidth = firstChild.getMeasuredWidth();
            int childHeight = firstChild.getMeasuredHeight();
            // A 40x30 child with centre (100, 200) gets bounds (80, 185, 120, 215).
            firstChild.layout((int)(centerX-childWidth/2f), (int)(centerY-childHeight/2f), (int)(centerX+childWidth/2f), (int)(centerY+childHeight/2f));
        }
    }
}
