package com.nd.module_im.psp.ui.presenter;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;

import rx.Subscriber;

/**
 * Receives the result of one search request on the main thread. It keeps the request so the view
 * gets back the same keyword and fromStart. Completion does nothing.
 */
class SearchResultObserver extends Subscriber<ResultGetPspInfoList> {

    final PspSearchPresenterImpl.SearchRequest request;
    final PspSearchPresenterImpl owner;

    SearchResultObserver(PspSearchPresenterImpl owner, PspSearchPresenterImpl.SearchRequest request) {
        this.owner = owner;
        this.request = request;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        ToastUtils.display(owner.view.getContext(), throwable.getMessage());
        // Even on error the view gets a reply for this keyword, with a null result. The toast
        // shows the throwable's message first.
        owner.view.showSearchResult(request.keyword, null, request.fromStart);
    }

    @Override
    public void onNext(ResultGetPspInfoList resultGetPspInfoList) {
        deliverResult(resultGetPspInfoList);
    }

    public void deliverResult(ResultGetPspInfoList resultGetPspInfoList) {
        // The request's keyword and fromStart go back with the result so the view can match it to
        // the request that produced it.
        owner.view.showSearchResult(request.keyword, resultGetPspInfoList, request.fromStart);
    }
}
