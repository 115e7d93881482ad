package com.nd.module_im.im.fragment;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

class RecentContactFragment$6 implements Runnable {
	final RecentContactFragment fragment;
	
	 RecentContactFragment$6(final RecentContactFragment fragment) {
		
		if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
		
		this.fragment = fragment;
		
		
	}

	@Override
	public void run() {
		if (fragment.isDetached())
		    return;


		IMConnectionStatus state = _IMManager.instance.getIMConnectStatus();
		switch (state) {
			case DISCONNECT:
			    fragment.mToolbar.setSubtitle(R.string.im_chat_im_offline);
				break;
			case CONNECTING:
			    fragment.mToolbar.setSubtitle(R.string.im_chat_im_connecting);
				break;
			case RECEIVING:
			    fragment.mToolbar.setSubtitle(R.string.im_chat_im_receiving);
				break;
			default:
			    fragment.mToolbar.setSubtitle("");
				break;
		}
	}
}
