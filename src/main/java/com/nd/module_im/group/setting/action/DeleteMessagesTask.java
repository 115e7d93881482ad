/*
 * Deletes every message in the group's conversation when subscribed, on whatever thread the
 * subscription runs (io, as ClearHistoryAction sets it). It looks up the conversation by the group
 * id as a GROUP entity. It emits true when deletion succeeds; otherwise it reports an empty
 * Throwable.
 */
package com.nd.module_im.group.setting.action;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.Observable;
import rx.Subscriber;

class DeleteMessagesTask implements Observable.OnSubscribe<Boolean> {

    final ClearHistoryAction owner;

    DeleteMessagesTask(ClearHistoryAction owner) {
        this.owner = owner;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        deleteAllMessages(subscriber);
    }

    public void deleteAllMessages(Subscriber<? super Boolean> subscriber) {
        boolean res = false;
        IConversation conversation = _IMManager.instance
            .getConversation(String.valueOf(owner.groupId), EntityGroupType.GROUP);
        // A missing conversation leaves res false, so it is reported as a failure, not as nothing
        // to delete.
        if (conversation != null) {
            res = conversation.deleteAllMessages();
        }
        if (res) {
            subscriber.onNext(res);
        } else {
            subscriber.onError(new Throwable());
        }
        subscriber.onCompleted();
    }
}
