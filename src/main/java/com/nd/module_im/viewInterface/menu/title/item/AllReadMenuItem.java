/*
 * Title-bar action with a fixed title and the "more" icon. It marks every conversation known to
 * the IM manager as read.
 */
package com.nd.module_im.viewInterface.menu.title.item;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * "All read": every conversation's messages become read.
 */
public class AllReadMenuItem implements RightMenuItem {

    public AllReadMenuItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_all_read);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_menu_more;
    }

    @Override
    public void onClick(Activity activity) {
        // The work runs on the RxJava io scheduler, so the click returns at once. The subscription
        // passes no observer, so the outcome is not reported back.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                List<IConversation> conversations = _IMManager.instance.getAllConversations();
                // When the conversation list is null, nothing is marked and the stream just
                // completes.
                if (conversations != null) {
                    for (IConversation conversation : conversations) {
                        // Only conversations with unread messages are marked; those already fully
                        // read are skipped.
                        if (conversation.getUnreadMessageAmount() > 0) {
                            conversation.setAllMessagesAsRead();
                        }
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }
}
