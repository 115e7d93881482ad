/*
 * Delivers organization search results to the view through onParamsReady and ends the search on
 * BaseOrgPresenter.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.contract.GroupView;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class OrgSearchSubscriber extends Subscriber {
    final BaseOrgPresenter presenter;

    OrgSearchSubscriber(BaseOrgPresenter pst) {
        presenter = pst;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object res) {
        showSearchResult((GroupView.GroupLoadParams)res);
    }

    @Override
    public void onCompleted() {
        presenter.view.onComplete();
        presenter.searchSubscription = null;
    }

    @Override
    public void onError(Throwable t) {
        // Clearing the field lets loadGroups start a fresh search. Failures use the
        // tree_data_load_faild string resource rather than the tree_load_fail_text used by the
        // list and child subscribers.
        presenter.view.onComplete();
        presenter.searchSubscription = null;
        presenter.view.onCountLoaded(R.string.tree_data_load_faild);
    }

    public void showSearchResult(GroupView.GroupLoadParams groups) {
        presenter.view.onParamsReady(groups);
    }
}
