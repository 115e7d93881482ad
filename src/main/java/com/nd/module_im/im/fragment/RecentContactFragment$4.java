package com.nd.module_im.im.fragment;

import android.content.res.TypedArray;

import com.nd.module_im.im.widget.FrameAnimationController;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Once the pull-down header is laid out, builds the pull animation from the skin's frame list
 * (one frame each 50 ms) and frees the typed array.
 */
class RecentContactFragment$4 implements Runnable {
	final RecentContactFragment fragment;
	final TypedArray typedArray;

	RecentContactFragment$4(final RecentContactFragment fragment, TypedArray typedArray) {
		this.fragment = fragment;
		this.typedArray = typedArray;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void run() {
		fragment.mFasterAnimationsContainer = new FrameAnimationController(fragment.mIvPtrAnimation);
		for (int i = 0; i < typedArray.length(); i++) {
			fragment.mFasterAnimationsContainer.addFrame(typedArray.getResourceId(i, 0), 50);
		}
		typedArray.recycle();
		fragment.mFasterAnimationsContainer.setOnFrameChangeListener(new RecentContactFragment$4$1(this));
	}
}
