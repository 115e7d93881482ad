/*
 * Loads the child organizations of one GroupItem through the presenter's vorgManager on a
 * background thread for BaseOrgPresenter.showGroupItem, turning each into a GroupItem with
 * toOrgItem.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.android.mycontact.node.GroupItem;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;

class OrgChildOnSubscribe implements Observable.OnSubscribe {
    final BaseOrgPresenter presenter;
    final GroupItem parentItem;

    OrgChildOnSubscribe(BaseOrgPresenter pst, GroupItem parent) {
        presenter = pst;
        parentItem = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        loadChildren((rx.Subscriber) subscriber);
    }

    public void loadChildren(rx.Subscriber<? super List<GroupItem>> fetchKnowledgesSubscribe) {
        try {
            List<Organization> childs = null;
            long parentId = parentItem.getId();
            // The virtual organization's own item is queried as parent 0, the same id
            // VorgPresenter uses for the top level. For example, if getVOrganizationId() equals
            // the item's id, children are fetched for 0 and built with pid 0.
            if (parentItem.getId() == VORGManager.getInstance().getVOrganizationId()) {
                parentId = 0;
            }

            childs = presenter.vorgManager.getSubOrganization(parentId, -1, 0);
            // No children emits null rather than an empty list. The finally block still calls
            // onCompleted after the return, and OrgChildSubscriber passes the null on to
            // onLoadSuccess.
            if (childs == null || childs.size() == 0) {
                fetchKnowledgesSubscribe.onNext(null);
                return;
            }

            List<GroupItem> ndis = new ArrayList<>();
            if (childs.size() != 0) {
                for(Organization org : childs) {
                    // Children carry the queried parentId, so children of the virtual
                    // organization's item get pid 0, not that item's own id.
                    GroupItem ndi = presenter.toOrgItem(parentId, org);
                    ndis.add(ndi);
                }
            }
            fetchKnowledgesSubscribe.onNext(ndis);
        } catch (Exception t) {
            t.printStackTrace();
            fetchKnowledgesSubscribe.onError(t);
        } finally {
            fetchKnowledgesSubscribe.onCompleted();
        }
    }
}
