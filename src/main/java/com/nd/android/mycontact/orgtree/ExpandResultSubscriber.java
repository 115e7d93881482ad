/*
 * Receives, on the main thread, the child data fetched for one department and hands it to the
 * presenter, which attaches it under the tree node held here. Completion ends the expand in the
 * view and clears the presenter's expand subscription. An error shows a load-failed message and
 * also ends the expand.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 展开组织机构节点, 异步加载数据时使用
 */
class ExpandResultSubscriber extends Subscriber {

	final OrgTreePresenter presenter;

	/**
	 * The tree node that was expanded; the children in the emitted data are attached under it.
	 */
	final TreeNode node;

	ExpandResultSubscriber(OrgTreePresenter presenter, TreeNode node) {
		this.presenter = presenter;
		this.node = node;
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(Object obj) {
		handleExpandResult((OrgTreePresenter.NodeData) obj);
	}

	@Override
	public void onCompleted() {
		presenter.view.onExpandFinished();
		// Clearing the field records that no expand is running; expandNode only unsubscribes when
		// the field is non-null.
		presenter.expandSubscription = null;
	}

	@Override
	public void onError(Throwable e) {
		presenter.view.showMessage(R.string.tree_data_load_faild);
		presenter.view.onExpandFinished();
	}

	/**
	 * @param data
	 *            子节点数据
	 */
	public void handleExpandResult(OrgTreePresenter.NodeData data) {
		// A null NodeData is ignored by onExpandLoaded, so the view then hears only
		// onExpandFinished.
		presenter.onExpandLoaded(node, data);
	}
}
