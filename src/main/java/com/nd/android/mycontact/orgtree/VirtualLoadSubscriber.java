/*
 * Passes the result of the virtual organization root load to the view. The tree is shown from
 * onNext and a failure from onError. onCompleted has nothing left to do.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.model.OrgTree;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Shows the loaded virtual organization tree, or the load failure.
 */
class VirtualLoadSubscriber extends Subscriber<OrgTree> {
	final VirtualOrgTreePresenter presenter;

	VirtualLoadSubscriber(VirtualOrgTreePresenter presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(OrgTree tree) {
		presenter.view.onTreeLoaded(tree);
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		presenter.view.onLoadFailed();
	}
}
