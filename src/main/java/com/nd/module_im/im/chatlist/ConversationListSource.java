package com.nd.module_im.im.chatlist;

import android.support.annotation.NonNull;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

/**
 * Where a conversation list comes from: the conversations, and the rows built from them.
 */
public interface ConversationListSource {

    Observable<List<ConversationItem>> getItemsObservable();

    @NonNull
    Observable<List<IConversation>> getConversationsObservable();
}
