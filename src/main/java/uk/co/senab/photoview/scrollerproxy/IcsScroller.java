/*
 * The scroller that ScrollerProxy.getScroller picks from API 14 on; it uses GingerScroller's
 * OverScroller for every call and changes only computeScrollOffset, which never reads the parent's
 * mFinished flag.
 */
package uk.co.senab.photoview.scrollerproxy;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class IcsScroller extends GingerScroller {

	public IcsScroller(Context context) {
		super(context);
        if (Boolean.FALSE){
            System.out.println(Hack.class);
        }
	}

	/**
	 * Calls computeScrollOffset directly and skips the parent's pending-finish step.
	 */
	@Override
	public boolean computeScrollOffset() {
		return mScroller.computeScrollOffset();
	}
}
