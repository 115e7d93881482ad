/*
 * Takes each debounced search request and starts it through the owner's startSearch. The returned
 * subscription is added to the owner's composite so release cancels it. It runs on the thread the
 * debounce emits on.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

class SearchRequestAction implements rx.functions.Action1<PspSearchPresenterImpl.SearchRequest> {

    final PspSearchPresenterImpl owner;

    SearchRequestAction(PspSearchPresenterImpl owner) {
        this.owner = owner;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(PspSearchPresenterImpl.SearchRequest searchRequest) {
        search(searchRequest);
    }

    public void search(PspSearchPresenterImpl.SearchRequest searchRequest) {
        owner.subscriptions.add(owner.startSearch(searchRequest));
    }
}
