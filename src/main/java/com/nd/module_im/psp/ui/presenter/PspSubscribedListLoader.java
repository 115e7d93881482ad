/*
 * Rx source that emits one page of subscribed accounts of all types from MyOfficialAccounts, then
 * completes. The page uses the offset and limit fixed when the loader was built. It runs on the
 * thread that subscribes it and catches nothing, so any exception leaves call.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;

import rx.Observable;
import rx.Subscriber;

class PspSubscribedListLoader implements Observable.OnSubscribe<List<OfficialAccountDetail>> {

    final PspAccountListScreen owner;
    final int offset;
    final int limit;

    PspSubscribedListLoader(PspAccountListScreen owner, int offset, int limit) {
        this.owner = owner;
        this.offset = offset;
        this.limit = limit;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<OfficialAccountDetail>> subscriber) {
        emitPage(subscriber);
    }

    public void emitPage(Subscriber<? super List<OfficialAccountDetail>> subscriber) {
        // The page is fetched and emitted in one step. Nothing is emitted if the lookup throws.
        subscriber.onNext(MyOfficialAccounts.INSTANCE.getSubscribeListByPage(OfficialAccountType.OfficialAccountAll, offset, limit));
        subscriber.onCompleted();
    }
}
