/*
 * Subscriber that writes the second element of each emitted pair into the row's message view;
 * completion does nothing.
 */
package com.nd.module_im.im.widget;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.im.chatlist.ConversationItem;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * An advertisement for the row (image url, title): the title replaces the row's subtitle line.
 */
class ImageTitleSubscriber extends Subscriber<Pair<String, String>> {
    final MessageItemViewHolder holder;
    final ConversationItem item;

    ImageTitleSubscriber(MessageItemViewHolder holder, ConversationItem item) {
        this.holder = holder;
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // Errors only go to the stack trace, and the row keeps its current text.
        e.printStackTrace();
    }

    @Override
    public void onNext(Pair<String, String> ads) {
        // A null pair or an empty title leaves the existing message line in place instead of
        // blanking it.
        if (ads != null && !TextUtils.isEmpty(ads.second)) {
            holder.messageView.setText(ads.second);
        }
    }
}
