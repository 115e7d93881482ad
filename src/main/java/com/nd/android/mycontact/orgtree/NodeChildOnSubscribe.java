/*
 * Loads the direct child nodes of one DepartItem on a background thread for
 * NodeTreePresenter.showOrgItem, turning each OrgNode into a DepartItem through the presenter's
 * toDepartItem.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.android.mycontact.node.DepartItem;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;

class NodeChildOnSubscribe implements Observable.OnSubscribe {
    final NodeTreePresenter presenter;
    final DepartItem parentNode;

    NodeChildOnSubscribe(NodeTreePresenter pst, DepartItem parent) {
        presenter = pst;
        parentNode = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        loadChildNodes((rx.Subscriber) subscriber);
    }

    /**
     * Reads the OrgNode that toDepartItem attached to the parent item. A null parent or node
     * throws inside the try and reaches the subscriber as onError. A null child list still emits
     * an empty list, then onCompleted.
     */
    public void loadChildNodes(rx.Subscriber<? super List<DepartItem>> fetchKnowledgesSubscribe) {
        try {
            List<DepartItem> ndis = new ArrayList<>();

            // 忽略分页，获取全部子节点
            List<OrgNode> roots = parentNode.getOrgNode().getSubOrgNodes(-1, 0);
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
