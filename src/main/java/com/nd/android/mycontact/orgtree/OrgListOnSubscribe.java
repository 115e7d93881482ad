/*
 * Builds the top-level GroupItems for BaseOrgPresenter.refresh on a background thread, using the
 * presenter's overridable getCurrentOrganization and getSubOrganizations.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.android.mycontact.node.GroupItem;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;

class OrgListOnSubscribe implements Observable.OnSubscribe {
    final BaseOrgPresenter presenter;

    OrgListOnSubscribe(BaseOrgPresenter pst) {
        presenter = pst;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        loadOrgs((rx.Subscriber) subscriber);
    }

    public void loadOrgs(rx.Subscriber<? super List<GroupItem>> fetchKnowledgesSubscribe) {
        try {
            presenter.beforeLoad();

            // A null current organization becomes an exception, so the subscriber's error path
            // runs instead of an empty list being shown.
            Organization user_org = presenter.getCurrentOrganization();
            if (user_org == null) {
                throw new Exception("org is null");
            }

            // With the base presenter this is a one-element list holding user_org. With
            // VorgPresenter it is the virtual organization's children, and a null list fails at
            // size() and goes to onError.
            List<Organization> baseOrgs = presenter.getSubOrganizations(user_org);

            List<GroupItem> ndis = new ArrayList<>();
            if (baseOrgs.size() != 0) {
                for(Organization baseOrg: baseOrgs) {
                    // Top-level items always get parent id 0.
                    GroupItem ndi = presenter.toOrgItem(0, baseOrg);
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
