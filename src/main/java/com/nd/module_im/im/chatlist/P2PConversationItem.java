package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

/**
 * A one-to-one chat row: the person's name and avatar; a tap opens the chat.
 */
public class P2PConversationItem extends ConversationItem2 {

    public P2PConversationItem(@NonNull IConversation conversation, @NonNull String targetId) {
        super(conversation, targetId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public Observable<CharSequence> getDisplayNameObservable(Context context, int flag) {
        return ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, targetId);
    }

    @Override
    public Class<? extends ChatFragment> getFragmentClass() {
        return ChatFragment_P2P.class;
    }
}
