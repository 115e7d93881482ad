/*
 * Rx source that runs one public account search using the request's keyword, offset and limit. It
 * emits the result or an error and always completes. PspSearchPresenterImpl subscribes it on the
 * io scheduler.
 */
package com.nd.module_im.psp.ui.presenter;

import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;

import rx.Observable;
import rx.Subscriber;

class PublicSearchFunc implements Observable.OnSubscribe<ResultGetPspInfoList> {

    final PspSearchPresenterImpl.SearchRequest request;
    final PspSearchPresenterImpl owner;

    PublicSearchFunc(PspSearchPresenterImpl owner, PspSearchPresenterImpl.SearchRequest request) {
        this.owner = owner;
        this.request = request;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super ResultGetPspInfoList> subscriber) {
        searchPublicAccounts(subscriber);
    }

    public void searchPublicAccounts(Subscriber<? super ResultGetPspInfoList> subscriber) {
        try {
            ResultGetPspInfoList result = MyOfficialAccounts.INSTANCE.searchPublicSrvByKeyword(request.keyword, request.offset, request.limit);
            // A null result or a null item list counts as a failure. The observer then gets a
            // Throwable with no message and shows null results for the keyword.
            if (result == null || result.getItems() == null) {
                subscriber.onError(new Throwable());
            } else {
                subscriber.onNext(result);
            }
        } catch (ResourceException e) {
            String msg = ExceptionUtils.getDisplayMessage(owner.view.getContext(), e);
            msg = TextUtils.isEmpty(msg) ? owner.view.getContext().getString(R.string.im_psp_search_error) : msg;
            subscriber.onError(new Throwable(msg));
            Logger.e(owner.getClass(), "startSearch exception");
        } finally {
            // Runs from finally for every outcome, including after onError.
            subscriber.onCompleted();
        }
    }
}
