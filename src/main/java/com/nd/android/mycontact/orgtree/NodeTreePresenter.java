/*
 * Drives a department-node tree for an OrgCallback view: hideLoading loads the root nodes,
 * showOrgItem loads a node's children and loadOrgs runs a paged search. Each runs on the io
 * scheduler, and the matching Node Subscriber class delivers its results on the Android main
 * thread. Each kind of request has one Subscription field that stays non-null while it runs and is
 * cleared by its subscriber when it ends. While a request of one kind runs, new requests of that
 * kind are dropped rather than replacing it.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.contract.OrgView;
import com.nd.android.mycontact.node.DepartItem;
import com.nd.android.mycontact.node.NodeFactory;
import com.nd.android.mycontact.node.NodeType;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NodeTreePresenter implements OrgView {
    /**
     * 数据加载和UI控制
     */
    OrgCallback view;
    /**
     * 根节点加载任务
     */
    Subscription loadSubscription;
    /**
     * 子节点加载任务
     */
    Subscription childSubscription;
    /**
     * 搜索任务
     */
    Subscription searchSubscription;

    public NodeTreePresenter(final OrgCallback view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void showLoading() {
        // Cancels every request but keeps the fields non-null, so hideLoading, showOrgItem and
        // loadOrgs drop later calls; refresh clears only the search field.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        if (childSubscription != null) {
            childSubscription.unsubscribe();
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
    }

    final DepartItem toDepartItem(OrgNode node) {
        // A null node gives a null item. The OrgNode stays attached to the item because
        // NodeChildOnSubscribe reads it back to fetch that node's children.
        if (node == null) {
            return null;
        }

        long pid = node.getParentId();
        DepartItem ndi = (DepartItem) NodeFactory.INSTANCE.create(NodeType.Depart, node.getNodeId(), pid, node.getNodeName());
        ndi.setOrgNode(node);

        return ndi;
    }

    @Override
    public void hideLoading() {
        if (loadSubscription == null) {
            view.onLoadStart();
            loadSubscription = Observable.create(new NodeListOnSubscribe(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NodeListSubscriber(this));
        }
    }

    @Override
    public void showOrgItem(int level, DepartItem item) {
        // Unlike BaseOrgPresenter.showGroupItem, a second expansion while one is loading is
        // dropped, not swapped in. A null item fails inside NodeChildOnSubscribe and reaches the
        // view as onLoadFailed.
        if (childSubscription == null) {
            view.onLoadStart();
            childSubscription = Observable.create(new NodeChildOnSubscribe(this, item))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NodeChildSubscriber(this, level, item));
        }
    }

    @Override
    public void loadOrgs(String keyword, int pageIndex, int pageSize, boolean withChildren) {
        if (searchSubscription == null) {
            view.onLoadStart();
            searchSubscription = Observable.create(new NodeSearchOnSubscribe(this, withChildren, keyword, pageIndex, pageSize))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NodeSearchSubscriber(this));
        }
    }

    /**
     * Cancels a pending search, so the next search can start.
     */
    @Override
    public void refresh() {
        // Unlike BaseOrgPresenter.retry, the view gets no onComplete here, and the cancelled
        // search never reaches NodeSearchSubscriber.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
    }
}
