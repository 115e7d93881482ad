/*
 * Emits the @-mention fragment for a burn-group title once per subscription, then completes. When
 * the conversation has no stored mentions of the user it emits empty text. Otherwise it emits a
 * localized string with the highlight colour embedded as a hex code.
 */
package com.nd.module_im.notify.content;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.nd.module_im.R;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import rx.Observable;
import rx.Subscriber;

class AtMeTextEmitter implements Observable.OnSubscribe<CharSequence> {

    final BurnGroupNotification notification;
    final IConversation  conversation;
    final Context  context;

    AtMeTextEmitter(BurnGroupNotification notification,IConversation conversation, Context context) {
        this.notification = notification;
        this.conversation = conversation;
        this.context = context;
    }

    @Override
    public void call(Subscriber<? super CharSequence> subscriber) {
        emit(subscriber);
    }

    private void emit(Subscriber<? super CharSequence> subscriber) {
        //拉取本地@自己的信息
        ArrayList<AtMeInfo> result = conversation.getExtraInfo(IConversationExt_At.class).getAtMsgList();
        // A null list and an empty list both give an empty string, so the title zip still receives
        // exactly one item.
        if (result == null || result.isEmpty()) {
            subscriber.onNext("");
        } else {

            int color = ContextCompat.getColor(context, R.color.im_chat_someone_at_you);
            // Masking drops the alpha byte so the format always yields six hex digits. Example:
            // 0xFF3366CC becomes 0x3366CC and formats as #3366CC.
            color &= 0x00ffffff;
            String hexColor = String.format("#%06X", color);
            // The hex colour fills the string resource's format argument.
            String content = context.getString(R.string.im_chat_someone_at_you, hexColor);
            subscriber.onNext(content);
        }
        subscriber.onCompleted();
    }
}
