package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.module_im.im.widget.FrameAnimationController;
import com.nd.sdp.imapp.fix.Hack;

class RecentContactFragment$4$1 implements FrameAnimationController.OnFrameChangeListener {
	final RecentContactFragment$4 parent;
	
	 RecentContactFragment$4$1(final RecentContactFragment$4 parent) {
		
		if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
		
		this.parent = parent;
		
		
	}

	@Override
	public void onAnimationFrameChanged(int index) {
		if (parent.fragment.mIvPtrAnimation.getVisibility() != View.VISIBLE) {
			parent.fragment.mIvPtrAnimation.setVisibility(View.VISIBLE);
		}
	}
}
