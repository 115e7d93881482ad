/*
 * Formats a contact-cache display-name result as the friend-removed sentence and keeps the
 * result's boolean flag beside it unchanged.
 */
package com.nd.module_im.friend.notification.friend;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class FriendDeleteMapper implements Func1 {
    final FriendDeletePresenter presenter;
    final Context context;

    FriendDeleteMapper(FriendDeletePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        // The cast requires the upstream stream to emit DisplayNameResult.
        return this.formatMessage((DisplayNameResult)o);
    }

    public Pair<Boolean, CharSequence> formatMessage(DisplayNameResult result) {
        String displayName = result.second.toString();
        // result.second must be non-null because its toString supplies the removed friend's name.
        return Pair.create(result.first, this.context.getString(com.nd.module_im.R.string.im_chat_friend_removed, new Object[]{displayName}));
    }
}
