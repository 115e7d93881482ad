/*
 * Long-press entry with a fixed title that marks every message of a recent-chat row's conversation
 * as read.
 */
package com.nd.module_im.viewInterface.conversation.menu;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.chatlist.ConversationItem;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * "Mark as read": every message of the row's conversation becomes read.
 */
public class MarkReadViewItem implements ViewItem {
    private final ConversationItem item;

    public MarkReadViewItem(ConversationItem item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_mark_read);
    }

    @Override
    public void onClick(Context context) {
        final IConversation conversation = item.getConversation();
        // When the row has no conversation, the click does nothing and gives no feedback.
        if (conversation == null) {
            return;
        }
        // The marking runs on the RxJava io scheduler, so the click returns at once. The
        // subscription passes no observer, so nothing here sees when the marking ends or how it
        // ends.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                conversation.setAllMessagesAsRead();
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }
}
