/*
 * Opens a one-to-one chat with a person from the user-info search once a conversation value
 * arrives. The emitted object is cast to IConversation, but the chat is started from the person's
 * uid and display name.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.view.View;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.search_v2.item.PersonItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Subscriber;

class ChatOpenSubscriber extends Subscriber<Object> {
    final UserInfoSearchProvider2 provider;
    final View view;
    final PersonItem person;

    ChatOpenSubscriber(UserInfoSearchProvider2 provider, View view, PersonItem person) {
        this.provider = provider;
        this.view = view;
        this.person = person;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    /**
     * An error produces no chat and no log entry.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        // An emission that is not an IConversation throws a ClassCastException here.
        openChat((IConversation) o);
    }

    public void openChat(IConversation conversation) {
        // The context of the view held by this subscriber is used to start the chat activity.
        ActivityUtil.goChatActivity(view.getContext(), String.valueOf(person.getUid()), null,
                person.getDisplayName(), false);
    }
}
