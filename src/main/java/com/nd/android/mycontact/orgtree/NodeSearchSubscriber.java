/*
 * Delivers a node search result to the view through onParamsReady and ends the search on
 * NodeTreePresenter.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.contract.OrgView;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class NodeSearchSubscriber extends Subscriber {
    final NodeTreePresenter presenter;

    NodeSearchSubscriber(NodeTreePresenter pst) {
        presenter = pst;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object res) {
        showSearchResult((OrgView.OrgLoadParams)res);
    }

    @Override
    public void onCompleted() {
        presenter.searchSubscription = null;
        presenter.view.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        // Search failures go to onWarning, where root loads use onError and child loads use
        // onLoadFailed. The field is cleared first so loadOrgs accepts the next search.
        presenter.searchSubscription = null;
        presenter.view.onComplete();
        presenter.view.onWarning(t);
    }

    public void showSearchResult(OrgView.OrgLoadParams node) {
        presenter.view.onParamsReady(node);
    }
}
