/*
 * Shows a display name in the search item's nameView, falling back to keyword when the name is
 * null or empty. On completion or error it clears the view's displayNameSubscription.
 */
package com.nd.module_im.im.widget;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class TextSubscriber extends Subscriber {
    final String keyword;
    final ChatHistoryMsgSearchItemView view;

    TextSubscriber(ChatHistoryMsgSearchItemView itemView, String keyword) {
        this.view = itemView;
        this.keyword = keyword;
    }

    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Object value) {
        CharSequence displayName = (CharSequence) value;
        showText(displayName);
    }

    @Override
    public void onCompleted() {
        this.view.displayNameSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        this.view.displayNameSubscription = null;
    }

    public void showText(CharSequence displayName) {
        // Example: an empty name with keyword "abc" shows "abc".
        String text = this.keyword;
        if (!TextUtils.isEmpty(displayName)) {
            text = displayName.toString();
        }
        this.view.nameView.setText(text);
    }
}
