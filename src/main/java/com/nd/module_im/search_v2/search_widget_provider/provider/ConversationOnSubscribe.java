/*
 * Source for an observable that emits the P2P conversation with a searched person, keyed by the
 * person's uid as a string, and then completes. The lookup runs on the thread that subscribes.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import com.nd.module_im.search_v2.item.PersonItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.Observable;
import rx.Subscriber;

class ConversationOnSubscribe implements Observable.OnSubscribe<IConversation> {
    final UserInfoSearchProvider2 provider;
    final PersonItem person;

    ConversationOnSubscribe(UserInfoSearchProvider2 provider, PersonItem person) {
        this.provider = provider;
        this.person = person;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super IConversation> subscriber) {
        // Whatever getConversation returns, null included, is emitted as it is and is followed by
        // completion.
        subscriber.onNext(_IMManager.instance.getConversation(String.valueOf(person.getUid()), EntityGroupType.P2P));
        subscriber.onCompleted();
    }
}
