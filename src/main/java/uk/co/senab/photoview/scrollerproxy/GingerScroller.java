/*
 * Backs ScrollerProxy with an android.widget.OverScroller, passing each call through to mScroller,
 * so fling, position and finished state all come from that one instance; while a fling runs, the
 * caller calls computeScrollOffset to advance the position before reading getCurrX and getCurrY.
 */
package uk.co.senab.photoview.scrollerproxy;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

import com.nd.sdp.imapp.fix.Hack;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class GingerScroller extends ScrollerProxy {

	protected final OverScroller mScroller;

	// Tracks whether we have finished but not computed the end point
	private boolean mFinished = false;

	public GingerScroller(Context context) {
		mScroller = new OverScroller(context);
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
	}

	@Override
	public boolean computeScrollOffset() {
		if (mFinished) {
			// We've finished, but haven't computed the final scroll
			// position
			mScroller.computeScrollOffset();
			mFinished = false;
		}

		return mScroller.computeScrollOffset();
	}

	@Override
	public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY,
			int overX, int overY) {
		// overX and overY are passed on, so the fling may run up to that many pixels past the
		// min/max bounds before it springs back.
		mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
	}

	@Override
	public void forceFinished(boolean finished) {
		mScroller.forceFinished(finished);
	}

	@Override
	public int getCurrX() {
		return mScroller.getCurrX();
	}

	@Override
	public int getCurrY() {
		return mScroller.getCurrY();
	}

	@Override
	public boolean isFinished() {
		return mScroller.isFinished();
	}
}
