package com.nd.module_im.im.fragment;

import com.nd.sdp.imapp.fix.Hack;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

class RecentContactFragment$9 implements PtrUIHandler {
	final RecentContactFragment fragment;
	
	 RecentContactFragment$9(final RecentContactFragment fragment) {
		
		if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
		
		this.fragment = fragment;
		
		
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		if (fragment.mFasterAnimationsContainer != null) {
			fragment.mFasterAnimationsContainer.stop();
		}
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
		if (fragment.mFasterAnimationsContainer != null) {
			if (ptrIndicator.getCurrentPercent() > 0 && !fragment.mFasterAnimationsContainer.isAnimating()) {
				fragment.mFasterAnimationsContainer.start();
			}
		}
	}
}
