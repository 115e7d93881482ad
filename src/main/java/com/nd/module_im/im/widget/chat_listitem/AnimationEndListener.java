/*
 * Hides the file bubble's success-animation view when its animation ends; the start and repeat
 * callbacks do nothing. It reads the view's field directly, so it must stay in the same package.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;
import android.view.animation.Animation;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Hides the "downloaded" flash of a file bubble when its animation ends.
 */
class AnimationEndListener implements Animation.AnimationListener {
	final ChatItemView_File view;

	AnimationEndListener(ChatItemView_File view) {
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.successAnimView.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
