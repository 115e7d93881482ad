/*
 * Runs on an io thread when loadByUri subscribes and emits account details for a uri, starting
 * with a local lookup through OfficialAccountWrapper. With refresh off, it emits the found detail
 * or a NotFoundException. With refresh on, it emits the first lookup's result and then a network
 * update, and it never reports not found.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import rx.Observable;
import rx.Subscriber;

class UriDetailFetcher implements Observable.OnSubscribe {
	final String uri;
	final PspDetailPresenter presenter;
	final boolean refresh;

	UriDetailFetcher(PspDetailPresenter presenter, String uri, boolean refresh) {
		this.presenter = presenter;
		this.uri = uri;
		this.refresh = refresh;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object o) {
		fetch((Subscriber<? super OfficialAccountDetail>) o);
	}

	public void fetch(Subscriber<? super OfficialAccountDetail> subscriber) {
		try {
			OfficialAccountDetail oaDetail = OfficialAccountWrapper.getOfficialAccountByUri(uri);

			if (refresh) {
				// Sent even when the lookup found nothing.
				subscriber.onNext(oaDetail);
				if (oaDetail != null) {
					// Only this path sets hasFollowed, and only when the first lookup finds the
					// account.
					presenter.hasFollowed = true;
					oaDetail = OfficialAccountWrapper.updatePspInfoFromNet(oaDetail.getPsp_id());
				}

				if (oaDetail != null) {
					subscriber.onNext(oaDetail);
				}
			} else if (oaDetail != null) {
				subscriber.onNext(oaDetail);
			} else {
				subscriber.onError(new PspDetailPresenter.NotFoundException());
			}

		} catch (ResourceException e) {
			e.printStackTrace();
			subscriber.onError(e);
		} finally {
			subscriber.onCompleted();
		}
	}

}
