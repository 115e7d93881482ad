/*
 * Shows each detail that UriDetailFetcher emits, which can be two in refresh mode: the local copy,
 * then the network update. The followed flag is worked out again from each detail with
 * isFollowable. Only a NotFoundException reaches the view, as onNotFound.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import rx.Subscriber;

class PspDetailUriObserver extends Subscriber<OfficialAccountDetail> {
	final PspDetailPresenter presenter;

	PspDetailUriObserver(PspDetailPresenter presenter) {
		super();
		this.presenter = presenter;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}


    @Override
    public void onNext(OfficialAccountDetail oaDetail) {
		this.handleDetail(oaDetail);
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

	public void handleDetail(OfficialAccountDetail oaDetail){
		// A null detail makes isFollowable return false.
		presenter.view.showFollowed(this.presenter.isFollowable(oaDetail));
		presenter.view.showDetail(oaDetail);
	}

}
