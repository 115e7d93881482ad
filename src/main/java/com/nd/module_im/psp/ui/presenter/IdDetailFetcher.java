/*
 * Runs on an io thread when loadById subscribes and emits one Result for a numeric account id. The
 * local account store is read first. Only on a miss, and only when fromNet is true, the network is
 * asked. PspDetailResultObserver then shows the detail, or calls onNotFound for a
 * NotFoundException.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import rx.Observable;
import rx.Subscriber;

class IdDetailFetcher implements Observable.OnSubscribe {
	final long id;
	final PspDetailPresenter presenter;
	final boolean fromNet;

	IdDetailFetcher(PspDetailPresenter presenter, long id, boolean fromNet) {
		this.presenter = presenter;
		this.id = id;
		this.fromNet = fromNet;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object o) {
		fetch((Subscriber<? super PspDetailPresenter.Result> )o);
	}

	public void fetch(Subscriber<? super PspDetailPresenter.Result> subscriber){
		try {
			OfficialAccountDetail oaDetail = MyOfficialAccounts.INSTANCE.getOfficialAccount(id);
			if (oaDetail != null) {
				// A local hit takes its followed flag from isFollowable, while a hit that comes
				// only from the network is always reported as not followed.
				subscriber.onNext(new PspDetailPresenter.Result(this.presenter.isFollowable(oaDetail), oaDetail));
			} else if (fromNet) {
				oaDetail = OfficialAccountWrapper.getPspInfoFromNet(id);
				if (oaDetail != null) {
					subscriber.onNext(new PspDetailPresenter.Result(false, oaDetail));
				} else {
					subscriber.onError(new PspDetailPresenter.NotFoundException());
				}

			} else {
				subscriber.onError(new PspDetailPresenter.NotFoundException());
			}
		} catch (ResourceException e) {
			e.printStackTrace();
			subscriber.onError(e);
		} finally {
			// Runs in finally, so completion follows whichever onNext or onError was sent.
			subscriber.onCompleted();
		}
	}
}
