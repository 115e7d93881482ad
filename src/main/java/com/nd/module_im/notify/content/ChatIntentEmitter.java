/*
 * Builds the default tap intent when subscribed. It looks up the message's conversation, takes its
 * chatter URI and asks ActivityUtil for a chat intent aimed at the subclass's target class. It
 * then emits that intent once and completes.
 */
package com.nd.module_im.notify.content;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.common.utils.ActivityUtil;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;
import rx.Subscriber;

class ChatIntentEmitter implements Observable.OnSubscribe<Intent> {
    final BaseNotification notification;
    final Context          context;

    ChatIntentEmitter(BaseNotification notification, Context context) {
        this.notification = notification;
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super Intent> subscriber) {
        emit(subscriber);
    }

    private void emit(Subscriber<? super Intent> subscriber) {

        IConversation conversation;
        String conversationId = notification.message.getConversationId();
        conversation = _IMManager.instance.getConversation(conversationId);
        String chatterId = conversation.getChatterURI();

        // Resolved on each subscription, so SystemNotification's conversation-based choice
        // reflects the conversation's state at that moment.
        Class<?> activity = notification.getTargetClass();

        Intent intent = ActivityUtil.getChatIntent(context, chatterId, conversationId, null, activity);

        subscriber.onNext(intent);
        subscriber.onCompleted();
    }
}
