/*
 * First step of loadAgentUser: it emits the conversation for a searched message and then
 * completes, looking the conversation up by id and creating it when absent. Because loadAgentUser
 * subscribes on the io scheduler, the lookup and creation run off the main thread.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.search.ISearchedMessage;
import rx.Observable;
import rx.Subscriber;

class ConversationOnSubscribe implements Observable.OnSubscribe {
    final SearchMessageItemView view;
    final ISearchedMessage message;

    ConversationOnSubscribe(SearchMessageItemView view, ISearchedMessage itemMessage) {
        this.view = view;
        message = itemMessage;
    }

    @Override
    public void call(Object object) {
        loadConversation((Subscriber<? super IConversation>) object);
    }

    public void loadConversation(Subscriber<? super IConversation> s) {
        String conversationId = message.getConversationId();
        IConversation conversation = _IMManager.instance.getConversation(conversationId);
        // A missing conversation is created from the message's id, chatter uri, group type and the
        // entity type derived from that uri, so the later steps receive one built from the same
        // message.
        if (conversation == null) {
            String chatterUri = message.getChatterUri();
            EntityGroupType entityGroupType = message.getEntityGroupType();
            MessageEntity entity = MessageEntity.getType(chatterUri);
            conversation = _IMManager.instance.createConversation(conversationId, chatterUri, entityGroupType, entity);
        }
        s.onNext(conversation);
        s.onCompleted();
    }
}
