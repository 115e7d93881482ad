/*
 * Callers start a motion with fling, then on each frame call computeScrollOffset and read getCurrX
 * and getCurrY; forceFinished stops the motion, and isFinished tests whether it has ended.
 */
package uk.co.senab.photoview.scrollerproxy;

import android.content.Context;
import android.os.Build;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Scroller proxy of PhotoView: one fling API over Scroller (PreGingerScroller, before API 9), OverScroller
 * (GingerScroller, API 9 to 13) and the API 14 OverScroller variant (IcsScroller).
 */
public abstract class ScrollerProxy {

    public ScrollerProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Chooses by the running platform level; e.g. SDK_INT 10 fails the first test (10 < 9) and
     * passes the second (10 < 14), so it gives GingerScroller.
     */
    public static ScrollerProxy getScroller(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return new PreGingerScroller(context);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new GingerScroller(context);
        } else {
            return new IcsScroller(context);
        }
    }

    /**
     * Moves the position forward and answers true while the motion is still running; getCurrX and
     * getCurrY give the new position only after this call.
     */
    public abstract boolean computeScrollOffset();

    /**
     * overX and overY are how far the fling may pass each bound; PreGingerScroller ignores them.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                           int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
