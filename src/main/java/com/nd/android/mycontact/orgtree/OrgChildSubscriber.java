/*
 * Delivers child GroupItems for BaseOrgPresenter.showGroupItem to the view, tagged with the level
 * and parent item the request was made for.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.node.GroupItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import rx.Subscriber;

class OrgChildSubscriber extends Subscriber {
    final int level;
    final GroupItem parentItem;
    final BaseOrgPresenter presenter;

    OrgChildSubscriber(BaseOrgPresenter presenter, int level, GroupItem parent) {
        this.presenter = presenter;
        this.level = level;
        this.parentItem = parent;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object res) {
        // res is null when the parent has no children, and that null list goes on to onLoadSuccess
        // unchanged.
        showChildren((List<GroupItem>) res);
    }

    @Override
    public void onCompleted() {
        presenter.childSubscription = null;
        presenter.view.onComplete();
    }

    @Override
    public void onError(Throwable t) {
        presenter.childSubscription = null;
        presenter.view.onComplete();
        // The failure is shown as the tree_load_fail_text string resource through onCountLoaded,
        // after onComplete and after the field is cleared.
        presenter.view.onCountLoaded(R.string.tree_load_fail_text);
    }

    public void showChildren(List<GroupItem> items) {
        presenter.view.onLoadSuccess(level, parentItem, items);
    }
}
