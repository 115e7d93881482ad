package com.nd.module_im.psp.ui.presenter;

import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;

import rx.Observable;
import rx.Subscriber;

/**
 * Rx source that fetches one page of recommended accounts for the stored offset and limit. It
 * emits the list, or an error, and then completes. PspSearchPresenterImpl subscribes it on the io
 * scheduler with a RecommendObserver.
 */
class RecommendFunc implements Observable.OnSubscribe<ResultGetRecommendPspList> {

    final PspSearchPresenterImpl owner;
    final int offset;
    final int limit;

    RecommendFunc(PspSearchPresenterImpl owner, int offset, int limit) {
        this.owner = owner;
        this.offset = offset;
        this.limit = limit;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super ResultGetRecommendPspList> subscriber) {
        fetchRecommend(subscriber);
    }

    public void fetchRecommend(Subscriber<? super ResultGetRecommendPspList> subscriber) {
        try {
            ResultGetRecommendPspList recommendPspList = MyOfficialAccounts.INSTANCE.getRecommendPspList(offset, limit);
            // A missing list or a missing item list is reported as a bare Throwable.
            // RecommendObserver then passes a null list to the view.
            if (recommendPspList == null || recommendPspList.getItems() == null) {
                subscriber.onError(new Throwable());
            } else {
                subscriber.onNext(recommendPspList);
            }
        } catch (ResourceException e) {
            // The error message is built the same way as in PublicSearchFunc. Empty display text
            // falls back to the shared im_psp_search_error string.
            String msg = ExceptionUtils.getDisplayMessage(owner.view.getContext(), e);
            msg = TextUtils.isEmpty(msg) ? owner.view.getContext().getString(R.string.im_psp_search_error) : msg;
            subscriber.onError(new Throwable(msg));
            Logger.e(owner.getClass(), "startSearch exception");
        } finally {
            // Completion is signalled from finally, after either onNext or onError.
            subscriber.onCompleted();
        }
    }
}
