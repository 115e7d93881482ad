/*
 * Runs one paged organization search through the presenter's vorgManager for
 * BaseOrgPresenter.loadGroups and wraps the request values and the results into a
 * GroupView.GroupLoadParams.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.contract.GroupView;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

class OrgSearchOnSubscribe implements Observable.OnSubscribe {
    final BaseOrgPresenter presenter;
    final String keyword;
    final int pageIndex;
    final boolean reset;
    final int pageSize;

    /**
     * The parameter order is keyword, pageIndex, reset, pageSize, matching the call in loadGroups.
     * reset carries the includeChildren flag from loadGroups.
     */
    OrgSearchOnSubscribe(BaseOrgPresenter pst, String keyword, int pageIndex, boolean reset, int pageSize) {
        presenter = pst;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.reset = reset;
        this.pageSize = pageSize;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object subscriber) {
        loadResult((rx.Subscriber) subscriber);
    }

    public void loadResult(rx.Subscriber<? super GroupView.GroupLoadParams> fetchKnowledgesSubscribe) {
        try {
            GroupView.GroupLoadParams grp = new GroupView.GroupLoadParams();
            grp.keyword = keyword;
            grp.pageIndex = pageIndex;
            grp.includeChildren = reset;
            // searchOrganizations takes pageSize before pageIndex. If hideLoading has not run,
            // vorgManager is null, and the resulting exception goes to onError.
            grp.groups = presenter.vorgManager.searchOrganizations(keyword, pageSize, pageIndex);

            fetchKnowledgesSubscribe.onNext(grp);
        } catch (Exception t) {
            t.printStackTrace();
            fetchKnowledgesSubscribe.onError(t);
        } finally {
            fetchKnowledgesSubscribe.onCompleted();
        }
    }
}
