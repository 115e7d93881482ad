/*
 * Shows the Result that IdDetailFetcher emits, the followed flag first and then the detail. A
 * NotFoundException becomes view.onNotFound. Any other error, such as a ResourceException, is
 * dropped without feedback.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PspDetailResultObserver extends Subscriber<PspDetailPresenter.Result> {
	final PspDetailPresenter presenter;

	PspDetailResultObserver(PspDetailPresenter presenter) {
		super();
		this.presenter = presenter;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


    @Override
    public void onNext(PspDetailPresenter.Result result) {
		this.handleResult(result);
    }

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		if (e instanceof PspDetailPresenter.NotFoundException) {
			presenter.view.onNotFound();
		}
	}

	public void handleResult(PspDetailPresenter.Result result){
		// A null result, or a Result without a detail, leaves the view untouched.
		if (result != null && result.detail != null) {
			this.presenter.view.showFollowed(result.followed);
			this.presenter.view.showDetail(result.detail);
		}
	}

}
