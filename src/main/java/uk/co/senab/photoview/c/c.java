package uk.co.senab.photoview.c;

import android.content.Context;
import android.widget.Scroller;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Built on plain Scroller, which has no overscroll support.
 */
public class c extends d {

    private final Scroller a;

    public c(Context context) {
        a = new Scroller(context);
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean a() {
        return a.computeScrollOffset();
    }

    @Override
    public void a(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
                      int overX, int overY) {
        // Scroller's fling takes no overscroll range, so overX and overY are dropped and the fling
        // stops exactly at the bounds.
        a.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void a(boolean finished) {
        a.forceFinished(finished);
    }

    @Override
    public boolean b() {
        return a.isFinished();
    }

    @Override
    public int c() {
        return a.getCurrX();
    }

    @Override
    public int d() {
        return a.getCurrY();
    }
}
