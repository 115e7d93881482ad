/*
 * Applies one expand load to the tree. onNext adds the loaded children under the node. onCompleted
 * tells the view the expand is done and drops the presenter's expandSubscription. onError shows
 * the load-failed message and also ends the expand.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Adds the loaded children under the expanded node.
 */
class VirtualExpandSubscriber extends Subscriber<VirtualOrgTreePresenter.VirtualNodeData> {
	final VirtualOrgTreePresenter presenter;
	final TreeNode node;

	VirtualExpandSubscriber(VirtualOrgTreePresenter presenter, TreeNode node) {
		this.presenter = presenter;
		this.node = node;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(VirtualOrgTreePresenter.VirtualNodeData data) {
		presenter.addChildren(node, data);
	}

	@Override
	public void onCompleted() {
		presenter.view.onExpandFinished();
		// After this the presenter holds no expand subscription.
		presenter.expandSubscription = null;
	}

	@Override
	public void onError(Throwable e) {
		presenter.view.showMessage(R.string.tree_data_load_faild);
		presenter.view.onExpandFinished();
	}
}
