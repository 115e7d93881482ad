/*
 * Backs ScrollerProxy with the plain android.widget.Scroller, passing each call to mScroller; the
 * caller drives a fling by calling computeScrollOffset, which returns true while it still moves,
 * before reading getCurrX and getCurrY.
 */
package uk.co.senab.photoview.scrollerproxy;

import android.content.Context;
import android.widget.Scroller;

import com.nd.sdp.imapp.fix.Hack;

public class PreGingerScroller extends ScrollerProxy {

    private final Scroller mScroller;

    public PreGingerScroller(Context context) {
        mScroller = new Scroller(context);
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean computeScrollOffset() {
        return mScroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
                      int overX, int overY) {
        // Scroller.fling takes no overscroll range, so overX and overY are dropped and the fling
        // stops at the min/max bounds.
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        mScroller.forceFinished(finished);
    }

    @Override
    public boolean isFinished() {
        return mScroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return mScroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return mScroller.getCurrY();
    }
}
