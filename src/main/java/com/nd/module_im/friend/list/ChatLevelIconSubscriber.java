/*
 * Shows or hides a friend row's chat level icon based on the result of the intimacy plugin lookup.
 * A non-empty image address in the pair's first value is loaded into the icon; a null pair or
 * empty address hides it. Failures are only logged, which leaves the icon hidden as the adapter
 * set it before subscribing.
 */
package com.nd.module_im.friend.list;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.module_im.common.utils.GlideUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ChatLevelIconSubscriber extends Subscriber {

    final FriendListAdapter adapter;
    final FriendListAdapter.FriendViewHolder holder;

    ChatLevelIconSubscriber(FriendListAdapter adapter, FriendListAdapter.FriendViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        Log.w("CsManager Utils", "get chat developing icon failed.", e);
    }

    @Override
    public void onNext(Object o) {
        // The emitted item must be a Pair whose first value is the icon address. The Boolean value
        // is not read here.
        Pair<String, Boolean> pair = (Pair<String, Boolean>) o;
        showLevelIcon(pair);
    }

    public void showLevelIcon(Pair<String, Boolean> pair) {
        if (null == pair || TextUtils.isEmpty(pair.first)) {
            holder.levelIcon.setVisibility(View.GONE);
        } else {
            holder.levelIcon.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(holder.levelIcon, pair.first);
        }
    }
}
