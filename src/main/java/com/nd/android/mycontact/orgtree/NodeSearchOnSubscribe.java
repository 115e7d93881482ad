/*
 * Runs one paged node search for NodeTreePresenter.loadOrgs and wraps the request values and the
 * nodes found into an OrgView.OrgLoadParams for the view.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.contract.OrgView;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

class NodeSearchOnSubscribe implements Observable.OnSubscribe {
    final NodeTreePresenter presenter;
    final boolean reset;
    final String keyword;
    final int pageIndex;
    final int pageSize;

    /**
     * Takes reset before keyword, unlike OrgSearchOnSubscribe, which takes it after pageIndex.
     * NodeTreePresenter passes its withChildren flag here.
     */
    NodeSearchOnSubscribe(NodeTreePresenter pst, boolean reset, String keyword, int pageIndex, int pageSize) {
        presenter = pst;
        this.reset = reset;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        searchNodes((rx.Subscriber) subscriber);
    }

    public void searchNodes(rx.Subscriber<? super OrgView.OrgLoadParams> fetchKnowledgesSubscribe) {
        try {
            OrgView.OrgLoadParams np = new OrgView.OrgLoadParams();
            np.includeChildren = reset;
            np.keyword = keyword;
            np.pageIndex = pageIndex;
            np.pageSize = pageSize;
            // searchOrgNodes takes pageSize before pageIndex. The params echo all four request
            // values back to the view together with the nodes.
            np.nodes = presenter.view.getCurrentOrg().searchOrgNodes(keyword, pageSize, pageIndex);
            fetchKnowledgesSubscribe.onNext(np);
            fetchKnowledgesSubscribe.onCompleted();
        } catch (Exception t) {
            t.printStackTrace();
            fetchKnowledgesSubscribe.onError(t);
        }
    }
}
