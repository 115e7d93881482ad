/*
 * Delivers the top-level GroupItems to the view through onItemsLoaded and ends BaseOrgPresenter's
 * root load.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.node.GroupItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import rx.Subscriber;

class OrgListSubscriber extends Subscriber {
    final BaseOrgPresenter presenter;

    OrgListSubscriber(BaseOrgPresenter pst) {
        presenter = pst;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object res) {
        showOrgs((List<GroupItem>) res);
    }

    @Override
    public void onCompleted() {
        // The view is told first and the field is cleared after, so a refresh called from inside
        // onComplete is still ignored as in flight.
        presenter.view.onComplete();
        presenter.loadSubscription = null;
    }

    @Override
    public void onError(Throwable t) {
        presenter.view.onComplete();
        // Load failures are reported as the tree_load_fail_text string resource through
        // onCountLoaded.
        presenter.view.onCountLoaded(R.string.tree_load_fail_text);
        presenter.loadSubscription = null;
    }

    public void showOrgs(List<GroupItem> items) {
        presenter.view.onItemsLoaded(items);
    }
}
