/*
 * OnSubscribe that resolves an official account id to its details, first from the local
 * MyOfficialAccounts cache and then from the network via OfficialAccountWrapper. It emits a Pair
 * holding a found-locally flag and the detail, which PspResultHandler uses to choose between the
 * chat page and the info page. A missing account or any exception goes to onError.
 */
package com.nd.module_im.common.utils;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import rx.Observable;
import rx.Subscriber;

final class OfficialAccountLoader implements Observable.OnSubscribe {
    final String accountId;

    OfficialAccountLoader(String id) {
        this.accountId = id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object t) {
        loadOfficialAccount((Subscriber<? super Pair<Boolean, OfficialAccountDetail>>) t);
    }

    public void loadOfficialAccount(Subscriber<? super Pair<Boolean, OfficialAccountDetail>> subscriber) {
        try {
            // A non-numeric id makes Long.parseLong throw, and the catch turns that into onError;
            // "42" instead loads account 42.
            long id = Long.parseLong(accountId);
            boolean localExist = true;

            OfficialAccountDetail detail = MyOfficialAccounts.INSTANCE.getOfficialAccount(id);
            if (detail == null) {
                localExist = false;
                detail = OfficialAccountWrapper.getPspInfoFromNet(id);
            }
            if (detail == null) {
                subscriber.onError(new Exception("psp is not exist"));
            } else {
                subscriber.onNext(Pair.create(localExist, detail));
                subscriber.onCompleted();
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
