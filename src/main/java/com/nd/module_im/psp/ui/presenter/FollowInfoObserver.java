/*
 * Receives the follow info that PspFollowInfoLoader emits, already on the main thread because
 * loadFollowInfo observes there, and hands it to the presenter's view; errors go to PspErrorLogger
 * instead.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;
import rx.functions.Action1;

class FollowInfoObserver implements Action1<OfficialAccountFollowInfo> {
	final PspDetailPresenter presenter;

	FollowInfoObserver(PspDetailPresenter presenter) {
		this.presenter = presenter;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @Override
    public void call(OfficialAccountFollowInfo oaFollowInfo) {
		this.handleFollowInfo(oaFollowInfo);
    }

	public void handleFollowInfo(OfficialAccountFollowInfo oaFollowInfo) {
		this.presenter.view.showFollowInfo(oaFollowInfo);
	}
}
