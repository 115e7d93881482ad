/*
 * Loads the virtual organization's root organizations into the presenter's treeModel on
 * subscription. addNodes replaces whatever the tree held. It emits that same treeModel instance,
 * or passes any Exception to onError.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.model.OrgTree;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * Loads the root organizations of the virtual organization into the presenter's tree.
 */
class VirtualLoadOnSubscribe implements Observable.OnSubscribe<OrgTree> {
	final VirtualOrgTreePresenter presenter;

	VirtualLoadOnSubscribe(VirtualOrgTreePresenter presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Subscriber<? super OrgTree> subscriber) {
		try {
			// expandLevel 0 leaves every node collapsed, so only the roots are visible.
			presenter.treeModel.addNodes(presenter.loadRootOrgs(), 0);
			subscriber.onNext(presenter.treeModel);
			subscriber.onCompleted();
		} catch (Exception e) {
			e.printStackTrace();
			subscriber.onError(e);
		}
	}
}
