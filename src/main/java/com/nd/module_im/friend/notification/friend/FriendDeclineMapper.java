/*
 * Formats a friend-decline notification from a contact-cache display-name result, adding the
 * decline reason from the message payload when one is present, and passes result.first through
 * unchanged.
 */
package com.nd.module_im.friend.notification.friend;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONObject;

import rx.functions.Func1;

class FriendDeclineMapper implements Func1 {
    final FriendDeclinePresenter presenter;
    /**
     * Kept so formatMessage can read the reason text after the asynchronous name lookup completes.
     */
    final JSONObject payload;
    final Context context;

    FriendDeclineMapper(FriendDeclinePresenter presenter, JSONObject payload, Context context) {
        this.presenter = presenter;
        this.payload = payload;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        // The cast assumes each emitted item is a DisplayNameResult.
        return this.formatMessage((DisplayNameResult)o);
    }

    public Pair<Boolean, CharSequence> formatMessage(DisplayNameResult result) {
        String displayName = result.second.toString();
        String message = this.payload.optString("content");
        // An absent or empty "content" selects the one-argument refused string; otherwise the
        // reason string takes both name and text. Example: name "Li", content "" gives the plain
        // form, while content "busy" fills both placeholders.
        return TextUtils.isEmpty(message)?Pair.create(result.first, this.context.getString(com.nd.module_im.R.string.im_chat_friend_refused, new Object[]{displayName})):Pair.create(result.first, this.context.getString(com.nd.module_im.R.string.im_chat_friend_refused_reason, new Object[]{displayName, message}));
    }
}
