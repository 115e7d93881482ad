/*
 * Produces the follow info for loadFollowInfo by reading it from the detail that is already
 * loaded, emitting it once and completing. The presenter subscribes on an io thread, so
 * getFollowInfo runs there, and FollowInfoObserver receives the value on the main thread.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;
import rx.Observable;
import rx.Subscriber;

class PspFollowInfoLoader implements Observable.OnSubscribe {
	final PspDetailPresenter presenter;
	final OfficialAccountDetail detail;

	PspFollowInfoLoader(PspDetailPresenter presenter, OfficialAccountDetail oaDetail) {
		this.presenter = presenter;
		this.detail = oaDetail;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
    @Override
    public void call(Object o) {
		this.emitFollowInfo((Subscriber<? super OfficialAccountFollowInfo>) o);
    }

	public void emitFollowInfo(Subscriber<? super OfficialAccountFollowInfo> subscriber){
		// The value is emitted as returned, null included.
		OfficialAccountFollowInfo followInfo = detail.getFollowInfo();
		subscriber.onNext(followInfo);
		subscriber.onCompleted();
	}

}
