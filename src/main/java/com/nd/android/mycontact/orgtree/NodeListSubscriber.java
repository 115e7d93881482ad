/*
 * Hands the root DepartItems to the view through onItemsLoaded and ends the root load on
 * NodeTreePresenter.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.android.mycontact.node.DepartItem;

import java.util.List;
import rx.Subscriber;

class NodeListSubscriber extends Subscriber {
    final NodeTreePresenter presenter;

    NodeListSubscriber(NodeTreePresenter pst) {
        presenter = pst;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object res) {
        showNodes((List<DepartItem>) res);
    }

    @Override
    public void onCompleted() {
        // Cleared before the view callbacks, so a hideLoading call made from onComplete or onError
        // starts a new root load.
        presenter.loadSubscription = null;
        presenter.view.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        presenter.loadSubscription = null;
        presenter.view.onComplete();
        presenter.view.onError(t);
    }

    public void showNodes(List<DepartItem> items) {
        presenter.view.onItemsLoaded(items);
    }
}
