/*
 * Error handler for the follow-info stream in loadFollowInfo. It only prints the stack trace of a
 * non-null throwable and tells the view nothing.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class PspErrorLogger implements Action1<Throwable> {
	final PspDetailPresenter presenter;

    PspErrorLogger(PspDetailPresenter presenter) {
        this.presenter = presenter;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }

    @Override
    public void call(Throwable throwable) {
		this.logError(throwable);
    }

	public void logError(Throwable throwable){
		if (throwable != null) {
			throwable.printStackTrace();
		}
	}
}
