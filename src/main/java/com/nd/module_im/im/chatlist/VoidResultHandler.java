/*
 * Rx success action for SubPspItem's refresh. It receives the refresh's Void results.
 */
package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

class VoidResultHandler implements rx.functions.Action1 {

	final SubPspItem owner;

	VoidResultHandler(SubPspItem owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object t) {
		onCleared((Void) t);
	}
	
	/**
	 * Nothing follows a refresh, since errors go to ErrorLogger.
	 */
	public void onCleared(Void t) {
		// do nothing
	}
	
}
