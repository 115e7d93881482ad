/*
 * Rx action that prints the stack trace of each error from SubPspItem's refresh.
 */
package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

class ErrorLogger implements rx.functions.Action1 {

	final SubPspItem owner;

	ErrorLogger(SubPspItem owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object t) {
		logError((Throwable) t);
	}
	
	/**
	 * Logs only, with no retry and no user feedback.
	 */
	public void logError(Throwable t) {
		t.printStackTrace();
	}
	
}
