/*
 * Rx source behind OfficialAccountUtils.subscribeOfficialAccount: for "ENT" it collects the
 * account, for "SUB" it subscribes, and it emits the detail the SDK returns. A ResourceException
 * becomes onError with a display message, or with getResultMessage's failure text when that
 * message is empty.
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

final class SubscribeOfficialAccount implements Observable.OnSubscribe<OfficialAccountDetail> {
    final long accountId;
    final String type;

    SubscribeOfficialAccount(String type, long accountId) {
        this.type = type;
        this.accountId = accountId;
    }

    @Override
    public void call(Subscriber<? super OfficialAccountDetail> subscriber) {
        doSubscribe(subscriber);
    }

    public void doSubscribe(Subscriber<? super OfficialAccountDetail> subscriber) {
        try {
            try {
                // Any other type emits nothing, and the subscriber sees only onCompleted.
                switch (type) {
                    case "ENT":
                        subscriber.onNext(MyOfficialAccounts.INSTANCE.collectOfficialAccount(accountId));
                        break;
                    case "SUB":
                        subscriber.onNext(MyOfficialAccounts.INSTANCE.subscribeOfficialAccount(accountId));
                        break;
                }
            } catch (ResourceException e) {
                String error = ExceptionUtils.getDisplayMessage(IMGlobalVariable.getContext(), e);
                String msg = TextUtils.isEmpty(error) ? OfficialAccountUtils.getResultMessage(true, type, false) : error;
                // The text is wrapped in a plain Throwable, so subscribers read it through
                // getMessage instead of the original exception type.
                subscriber.onError(new Throwable(msg));

                Logger.e(OfficialAccountUtils.class, "subscribePsp exception");
            }
        } finally {
            // onCompleted is called in every case, including right after onError.
            subscriber.onCompleted();
        }
    }
}
