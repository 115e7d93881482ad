package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.module_im.im.util.PendingTaskCounter;
import com.nd.sdp.imapp.fix.Hack;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

class RecentContactFragment$2 extends PtrDefaultHandler {
	final RecentContactFragment fragment;
	
	 RecentContactFragment$2(final RecentContactFragment fragment) {
		
		super();
		
		if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
		
		this.fragment = fragment;
		
		
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
		ptrFrameLayout.refreshComplete();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return super.checkCanDoRefresh(frame, content, header) && PendingTaskCounter.INSTANCE.isIdle();
	}
}
