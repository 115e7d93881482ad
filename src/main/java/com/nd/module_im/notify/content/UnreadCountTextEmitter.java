/*
 * Default notification body. On each subscription it reads the unread message count, formats it
 * into a localized string, emits it once and completes.
 */
package com.nd.module_im.notify.content;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ConversationUtils;

import rx.Observable;
import rx.Subscriber;

class UnreadCountTextEmitter implements Observable.OnSubscribe<CharSequence> {
    final BaseNotification notification;
    final Context          context;

    UnreadCountTextEmitter(BaseNotification notification, Context context) {
        this.notification = notification;
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super CharSequence> subscriber) {
        emit(subscriber);
    }

    private void emit(Subscriber<? super CharSequence> subscriber) {
        // No conversation id is passed, and the count is read at subscription time, so it reflects
        // the moment the payload is built.
        int remain = ConversationUtils.getUnreadMessageCount();
        String content = context.getString(R.string.im_chat_notify_remain, remain);
        subscriber.onNext(content);
        subscriber.onCompleted();
    }
}
