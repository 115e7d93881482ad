/*
 * RxJava map function that turns a contact-cache display-name result into the accepted-request
 * line. call casts its raw argument to DisplayNameResult, so it only fits streams that emit that
 * type. toAcceptPair keeps the result's first value as the pair's flag.
 */
package com.nd.module_im.group.request;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class AcceptRequestTextFunc implements Func1 {
    final AcceptGroupRequestPresenter presenter;
    final Context context;

    AcceptRequestTextFunc(AcceptGroupRequestPresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object args) {
        return toAcceptPair((DisplayNameResult) args);
    }

    public Pair<Boolean, CharSequence> toAcceptPair(DisplayNameResult userPair) {
        // A null second value in the cache result throws NullPointerException here.
        final String userName = userPair.second.toString();

        return Pair.create(userPair.first
                , context.getString(R.string.im_chat_accept_group_request, userName));
    }
}
