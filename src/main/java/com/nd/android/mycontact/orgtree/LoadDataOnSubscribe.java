/*
 * Builds the whole organization tree on the subscribing thread, an io thread as loadData arranges,
 * and emits the presenter's tree model once. The root comes from the current user when orgId is
 * -1, and otherwise from the given id and name. An expandId above zero then opens the path down to
 * that node; otherwise the departments shown open before are reopened. Any exception becomes
 * onError.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import com.nd.android.mycontact.model.OrgTree;

/**
 * 加载组织机构数据命令
 * 
 * 
 */
class LoadDataOnSubscribe implements Observable.OnSubscribe {

	final OrgTreePresenter presenter;

	LoadDataOnSubscribe(OrgTreePresenter presenter) {
		this.presenter = presenter;
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object obj) {
		emitData((Subscriber) obj);
	}

	/**
	 * 拉取组织机构树数据
	 * 
	 * @param subscriber
	 *            数据接收者
	 */
	public void emitData(Subscriber<? super OrgTree> subscriber) {
		try {
			// -1 is the value the one-argument presenter constructor sets.
			if(presenter.orgId == -1) {
				presenter.loadCurrentOrganization();
			} else {
				presenter.createOrganization(presenter.orgId, presenter.orgName);
			}
			if(presenter.expandId > 0) {
				presenter.loadExpandedData();
			} else {
				presenter.reloadData();
			}

			// The presenter's own treeModel object is emitted, so ShowTreeSubscriber shows the
			// same tree that later expands keep adding to.
			subscriber.onNext(presenter.treeModel);
			subscriber.onCompleted();
		} catch (Exception e) {
			e.printStackTrace();
			subscriber.onError(e);
		}
	}
}
