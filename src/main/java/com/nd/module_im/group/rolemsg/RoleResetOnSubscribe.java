/*
 * For RoleResetPresenter, emits one pair, true plus the role-reset string, then completes. The
 * string is read from resources on each subscription and does not depend on the message.
 */
package com.nd.module_im.group.rolemsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class RoleResetOnSubscribe implements Observable.OnSubscribe<Pair<Boolean, CharSequence>> {
    final RoleResetPresenter presenter;
    final Context context;
    RoleResetOnSubscribe(final RoleResetPresenter presenter, final Context context) {
        this.presenter = presenter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    public void call(final Subscriber<? super Pair<Boolean, CharSequence>> subscriber) {
        try {
            // A failure in the resource read or in the subscriber's onNext is logged and passed to
            // onError, so onCompleted is not called.
            subscriber.onNext(Pair.create(true, this.context.getString(R.string.im_chat_role_reset)));
            subscriber.onCompleted();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            subscriber.onError(ex);
        }
    }
}
