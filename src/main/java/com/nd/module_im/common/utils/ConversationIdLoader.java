/*
 * OnSubscribe that looks up the conversation id for userId in the friend list of _IMManager, emits
 * it as one item, then completes; the item is the String that ChatOpener.onNext expects.
 */
package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import rx.Observable;
import rx.Subscriber;

/**
 * Action to get the conversation id of given user.
 */
final class ConversationIdLoader implements Observable.OnSubscribe {
    final String userId;

    ConversationIdLoader(String userId) {
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object t) {
        loadConversationId((Subscriber<? super String>) t);
    }

    public void loadConversationId(Subscriber<? super String> subscriber) {
        // Whatever the lookup returns, null included, is emitted before completion.
        subscriber.onNext(_IMManager.instance.getMyFriends().getConversationId(userId));
        subscriber.onCompleted();
    }
}
