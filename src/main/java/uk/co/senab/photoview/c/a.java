package uk.co.senab.photoview.c;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Built on OverScroller, which needs API level 9, so flings can go past their bounds.
 */
@TargetApi(9)
public class a extends d {

	protected final OverScroller a;

	// Tracks whether we have finished but not computed the end point
	private boolean b = false;

	public a(Context context) {
		a = new OverScroller(context);
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
	}

	@Override
	public boolean a() {
		if (b) {
			// We've finished, but haven't computed the final scroll
			// position
			a.computeScrollOffset();
			b = false;
		}

		return a.computeScrollOffset();
	}

	@Override
	public void a(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
			int overX, int overY) {
		// overX and overY are passed through, so the fling may overshoot each bound by up to that
		// many pixels.
		a.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
	}

	@Override
	public void a(boolean finished) {
		a.forceFinished(finished);
	}

	@Override
	public int c() {
		return a.getCurrX();
	}

	@Override
	public int d() {
		return a.getCurrY();
	}

	@Override
	public boolean b() {
		return a.isFinished();
	}
}
