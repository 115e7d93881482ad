/*
 * OnSubscribe that picks the chat fragment class for a target, emits one Intent built by
 * ActivityUtil.getChatIntent, then completes. Group targets are split into burn-message groups and
 * ordinary groups by GroupUtils.isBurnGroup, and every other target uses the peer-to-peer
 * fragment. IntentStarter in this package starts such an Intent when it is non-null.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

/**
 * Action to prepare the Intent to start chat page.
 */
final class ChatIntentAction implements Observable.OnSubscribe {
    final boolean isGroupChat;
    final String targetId;
    final Context context;
    final String name;
    final String avatar;

    ChatIntentAction(boolean isGroupChat, String targetId, Context context, String name, String avatar) {
        this.isGroupChat = isGroupChat;
        this.targetId = targetId;
        this.context = context;
        this.name = name;
        this.avatar = avatar;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override public void call(Object t) {
        startChat((Subscriber<? super Intent>) t);
    }

    /**
     * For group chats targetId must be a decimal group id, because Long.parseLong throws
     * NumberFormatException otherwise: "123" parses to 123, while "abc" throws before any item is
     * emitted.
     */
    public void startChat(Subscriber<? super Intent> subscriber) {
        Class<?> chatPageClazz;
        if (isGroupChat) {
            if (GroupUtils.isBurnGroup(Long.parseLong(targetId))) {
                chatPageClazz = ChatFragment_BurnMsgGroup.class;
            } else {
                chatPageClazz = ChatFragment_Group.class;
            }
        } else {
            chatPageClazz = ChatFragment_P2P.class;
        }

        // context, name and avatar pass through unchanged; only the page class depends on the chat
        // type.
        Intent intent = ActivityUtil.getChatIntent(context, targetId, name, avatar, chatPageClazz);
        subscriber.onNext(intent);
        subscriber.onCompleted();
    }
}
