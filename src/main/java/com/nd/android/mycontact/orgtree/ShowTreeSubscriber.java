/*
 * Shows the finished tree on the main thread and then lets the presenter auto-select the node it
 * was asked to expand. A failed load is passed to the view as onLoadFailed, and completion does
 * nothing further.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.model.OrgTree;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 显示组织机构树命令
 * 
 * 
 */
class ShowTreeSubscriber extends Subscriber {

	final OrgTreePresenter presenter;

	ShowTreeSubscriber(OrgTreePresenter presenter) {
		this.presenter = presenter;
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(Object obj) {
		showTree((OrgTree) obj);
	}

	@Override
	public void onCompleted() {
	}

	@Override
	public void onError(Throwable e) {
		presenter.view.onLoadFailed();
	}

	/**
	 * 显示组织机构树
	 * 
	 * @param tree
	 *            组织机构树数据
	 */
	public void showTree(OrgTree tree) {
		// 加载完成后显示数据
		presenter.view.onTreeLoaded(tree);
		// The selection runs only after the view has the tree, so the target node is already part
		// of what is displayed.
		presenter.selectNode();
	}
}
