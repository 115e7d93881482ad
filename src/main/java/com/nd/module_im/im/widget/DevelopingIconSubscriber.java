/*
 * Subscriber that toggles the holder's chat level icon. A non-empty url in the pair's first
 * element makes the icon visible and loads it through Glide; anything else hides it.
 */
package com.nd.module_im.im.widget;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.common.utils.GlideUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Shows the chat-intimacy level icon of a one-to-one row (url in the pair), or hides it.
 */
class DevelopingIconSubscriber extends Subscriber<Pair<String, Boolean>> {
    final MessageItemViewHolder holder;

    DevelopingIconSubscriber(MessageItemViewHolder holder) {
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
        // A failed lookup hides the icon, so an earlier icon does not stay visible.
        holder.chatLevelIcon.setVisibility(View.GONE);
    }

    @Override
    public void onNext(Pair<String, Boolean> pair) {
        // A null pair, a null url and an empty url all count as no icon.
        if (pair == null || TextUtils.isEmpty(pair.first)) {
            holder.chatLevelIcon.setVisibility(View.GONE);
        } else {
            holder.chatLevelIcon.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(holder.chatLevelIcon, pair.first);
        }
    }
}
