package uk.co.senab.photoview.c;

import android.content.Context;
import android.os.Build;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Scroller proxy of PhotoView: one fling API over Scroller (c, before API 9), OverScroller
 * (a, API 9 to 13) and the API 14 OverScroller variant (b).
 */
public abstract class d {

    public d() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static d a(Context context) {
        if (Build.VERSION.SDK_INT < 9) {
            return new c(context);
        } else if (Build.VERSION.SDK_INT < 14) {
            return new a(context);
        } else {
            return new b(context);
        }
    }

    /** computeScrollOffset */
    public abstract boolean a();

    /** fling */
    public abstract void a(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                           int maxY, int overX, int overY);

    /** forceFinished */
    public abstract void a(boolean finished);

    /** isFinished */
    public abstract boolean b();

    /** getCurrX */
    public abstract int c();

    /** getCurrY */
    public abstract int d();
}
