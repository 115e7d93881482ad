/*
 * Emits the conversation's draft extension, which may be null, once and then completes. The
 * extension is read only at subscribe time, so each subscription sees the draft as it is then.
 */
package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import rx.Observable;
import rx.Subscriber;

class DraftOnSubscribe implements Observable.OnSubscribe<IConversationExt_Draft> {

    final ConversationItem2 item;
    DraftOnSubscribe(ConversationItem2 item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super IConversationExt_Draft> subscriber) {
        subscriber.onNext(item.conversation.getExtraInfo(IConversationExt_Draft.class));
        subscriber.onCompleted();
    }
}
