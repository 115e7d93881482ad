/*
 * Passes OrgSyncManager state changes and errors on to the presenter's view. When a sync finishes,
 * it first cancels any tree load or expand still running, so results from those requests do not
 * reach the view after the sync.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.sync.OrgSyncManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 同步状态监听器
 * 
 * 
 */
class SyncStateListener implements OrgSyncManager.SyncListener2 {

	final OrgTreePresenter presenter;

	SyncStateListener(OrgTreePresenter presenter) {
		this.presenter = presenter;
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onSyncChanged(boolean syncFinish) {
		// Only a finished sync cancels work; a sync that is starting or running leaves pending
		// loads alone.
		if(syncFinish) {
			if(presenter.loadSubscription != null)
				presenter.loadSubscription.unsubscribe();
			if(presenter.expandSubscription != null)
				presenter.expandSubscription.unsubscribe();
		}
		presenter.view.onSyncStateChanged(syncFinish);
	}

	@Override
	public void onError(Exception ex) {
		// Sync errors go straight to the view with no retry here.
		presenter.view.onError(ex);
	}

}
