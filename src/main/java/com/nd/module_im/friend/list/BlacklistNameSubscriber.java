/*
 * Receives the result of one row's display-name lookup and writes it into that row's name view.
 * When the name is empty or the lookup fails, it shows the raw user id instead. It clears the
 * holder's subscription when the lookup ends, completed or failed, so the adapter can see nothing
 * is pending.
 */
package com.nd.module_im.friend.list;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class BlacklistNameSubscriber extends Subscriber {

    final String userId;
    final BlacklistAdapter.BlacklistViewHolder holder;
    final BlacklistAdapter adapter;

    BlacklistNameSubscriber(BlacklistAdapter adapter, BlacklistAdapter.BlacklistViewHolder holder, String userId) {
        this.adapter = adapter;
        this.holder = holder;
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        holder.subscription = null;
    }

    @Override
    public void onError(Throwable throwable) {
        holder.subscription = null;
        showName(null);
    }

    @Override
    public void onNext(Object o) {
        // Each emitted item must be a CharSequence.
        CharSequence charSequence = (CharSequence) o;
        showName(charSequence);
    }

    public void showName(CharSequence name) {
        // For example, a null or "" name shows the user id itself.
        String text = userId;
        if (!TextUtils.isEmpty(name)) {
            text = name.toString();
        }
        holder.nameView.setText(text);
    }
}
