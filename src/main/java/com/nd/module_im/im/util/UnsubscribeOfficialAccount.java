/*
 * Rx source behind OfficialAccountUtils.unsubscribeOfficialAccount, the reverse of
 * SubscribeOfficialAccount: "ENT" cancels a collection, "SUB" unsubscribes, and it emits the
 * detail the SDK returns. A ResourceException becomes onError carrying a display message.
 */
package com.nd.module_im.im.util;

import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import rx.Observable;
import rx.Subscriber;

final class UnsubscribeOfficialAccount implements Observable.OnSubscribe<OfficialAccountDetail> {
    final long accountId;
    final String type;

    UnsubscribeOfficialAccount(String type, long accountId) {
        this.type = type;
        this.accountId = accountId;
    }

    @Override
    public void call(Subscriber<? super OfficialAccountDetail> subscriber) {
        doUnsubscribe(subscriber);
    }

    public void doUnsubscribe(Subscriber<? super OfficialAccountDetail> subscriber) {
        try {
            try {
                // Types other than "ENT" or "SUB" emit nothing, so the subscriber sees only
                // onCompleted.
                switch (type) {
                    case "ENT":
                        subscriber.onNext(MyOfficialAccounts.INSTANCE.cancelCollectOfficialAccount(accountId));
                        break;
                    case "SUB":
                        subscriber.onNext(MyOfficialAccounts.INSTANCE.unsubscribeOfficialAccount(accountId));
                        break;
                }
            } catch (ResourceException e) {
                String error = ExceptionUtils.getDisplayMessage(IMGlobalVariable.getContext(), e);
                // Falls back to getResultMessage(false, type, false), the unsubscribe or uncollect
                // failure text, when the exception gives no displayable message.
                String msg = TextUtils.isEmpty(error) ? OfficialAccountUtils.getResultMessage(false, type, false)
                        : error;
                subscriber.onError(new Throwable(msg));

                Logger.e(OfficialAccountUtils.class, "unSubscribePsp exception");
            }
        } finally {
            // onCompleted is called in every case, including right after onError.
            subscriber.onCompleted();
        }
    }
}
