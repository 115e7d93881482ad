/*
 * Rx source that applies the no-disturb setting for the owner's group conversation when
 * subscribed. On success it emits the applied value and completes. It signals an error without a
 * message when the conversation is missing or the manager rejects the change.
 */
package com.nd.module_im.group.setting.action;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Subscriber;

class NoDisturbSetter implements rx.Observable.OnSubscribe {

    final NoDisturbItem owner;
    final boolean enabled;

    NoDisturbSetter(NoDisturbItem owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object o) {
        // This is a raw OnSubscribe, so the argument is cast to a Boolean subscriber.
        applyNoDisturb((Subscriber<? super Boolean>) o);
    }

    public void applyNoDisturb(Subscriber<? super Boolean> subscriber) {
        IConversation conversation = _IMManager.instance.getConversation(String.valueOf(owner.groupId), EntityGroupType.GROUP);
        if (conversation == null) {
            // A bare Throwable carries no message; NoDisturbErrorHandler shows its own fixed text
            // whatever the error is.
            subscriber.onError(new Throwable());
            return;
        }

        String conversationId = conversation.getConversationId();
        if (!NoDisturbManager.INSTANCE.setNoDisturb(conversationId, enabled)) {
            subscriber.onError(new Throwable());
            return;
        }

        subscriber.onNext(enabled);
        subscriber.onCompleted();
    }
}
