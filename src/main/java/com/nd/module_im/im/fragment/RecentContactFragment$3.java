package com.nd.module_im.im.fragment;

import com.nd.sdp.imapp.fix.Hack;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

class RecentContactFragment$3 extends PtrIndicator {
	
	float mStartY;
    boolean isStart;
    
    final RecentContactFragment fragment;
	
    final int threholdDistance;

	 RecentContactFragment$3(final RecentContactFragment fragment, int threholdDistance) {
		
		super();
		
		if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
		
		this.fragment = fragment;
		
		this.threholdDistance = threholdDistance;
		
	}

	@Override
	public void onPressDown(float x, float y) {
		super.onPressDown(x, y);
		isStart = true;
		mStartY = y;
	}

	@Override
	protected void processOnMove(float currentX, float currentY, float offsetX, float offsetY) {
		if (isStart && (currentY - mStartY) <= threholdDistance) {
			super.processOnMove(currentX, currentY, offsetX, 0);
		} else {
			super.processOnMove(currentX, currentY, offsetX, offsetY);
			isStart = false;
		}
	}
}
