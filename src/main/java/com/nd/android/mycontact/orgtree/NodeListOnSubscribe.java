/*
 * Loads the top-level tree nodes for NodeTreePresenter.hideLoading on a background thread: these
 * are the sub nodes of the organization the view returns from getCurrentOrg, each turned into a
 * DepartItem by toDepartItem.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.android.mycontact.node.DepartItem;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;

class NodeListOnSubscribe implements Observable.OnSubscribe {
    final NodeTreePresenter presenter;

    NodeListOnSubscribe(NodeTreePresenter pst) {
        presenter = pst;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        loadRootNodes((rx.Subscriber) subscriber);
    }

    /**
     * getCurrentOrg is called on the io thread. A null organization throws NullPointerException,
     * which the catch passes to onError, and a null node list yields an empty list.
     */
    public void loadRootNodes(rx.Subscriber<? super List<DepartItem>> fetchKnowledgesSubscribe) {
        try {
            List<DepartItem> ndis = new ArrayList<>();

            // 忽略分页，获取全部子节点
            List<OrgNode> roots = presenter.view.getCurrentOrg().getSubOrgNodes(-1, 0);
            if (roots != null) {
                for (OrgNode node : roots) {
                    DepartItem ndi = presenter.toDepartItem(node);
                    ndis.add(ndi);
                }
            }
            fetchKnowledgesSubscribe.onNext(ndis);
            fetchKnowledgesSubscribe.onCompleted();
        } catch (Exception t) {
            t.printStackTrace();
            fetchKnowledgesSubscribe.onError(t);
        }
    }
}
