/*
 * Delivers a child-node load to the NodeTreePresenter's view on the main thread, passing the level
 * and parent item it was created with so the view can place the children.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.android.mycontact.node.DepartItem;

import java.util.List;
import rx.Subscriber;

class NodeChildSubscriber extends Subscriber {
    final int level;
    final DepartItem parentNode;
    final NodeTreePresenter presenter;

    NodeChildSubscriber(NodeTreePresenter presenter, int level, DepartItem parent) {
        this.presenter = presenter;
        this.level = level;
        this.parentNode = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object res) {
        showChildren((List<DepartItem>) res);
    }

    @Override
    public void onCompleted() {
        // Clearing the field first lets showOrgItem accept the next expansion, since it drops
        // calls while this is non-null.
        presenter.childSubscription = null;
        presenter.view.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        presenter.childSubscription = null;
        presenter.view.onComplete();
        // onComplete comes before onLoadFailed, so the view leaves its loading state before it
        // sees the error.
        presenter.view.onLoadFailed(t);
    }

    public void showChildren(List<DepartItem> items) {
        presenter.view.onLoadSuccess(level, parentNode, items);
    }
}
