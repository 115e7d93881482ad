/*
 * Passes a virtual-organization search result to the view. onNext shows the result and onCompleted
 * ends the search. onError still shows the request's SearchParam, then the load-failed message.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.presenter.IOrgTreePresenter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Hands a virtual-organization user search to the view.
 */
class VirtualSearchSubscriber extends Subscriber<IOrgTreePresenter.SearchParam> {
	final VirtualOrgTreePresenter presenter;
	final IOrgTreePresenter.SearchParam searchParam;

	VirtualSearchSubscriber(VirtualOrgTreePresenter presenter, IOrgTreePresenter.SearchParam searchParam) {
		this.presenter = presenter;
		this.searchParam = searchParam;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(IOrgTreePresenter.SearchParam param) {
		presenter.view.onSearchResult(param);
	}

	@Override
	public void onCompleted() {
		presenter.view.onSearchCompleted();
	}

	@Override
	public void onError(Throwable e) {
		// The search cleared users before querying, so a failure usually shows an empty result for
		// this keyword.
		presenter.view.onSearchResult(searchParam);
		presenter.view.showMessage(R.string.tree_data_load_faild);
	}
}
