/*
 * Formats a friend-request notification from a contact-cache display-name result, appending the
 * request message from the payload when present, and keeps result.first as the first element of
 * the pair.
 */
package com.nd.module_im.friend.notification.friend;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONObject;

import rx.functions.Func1;

class FriendRequestMapper implements Func1 {
    final FriendRequestPresenter presenter;
    /**
     * Held so the "message" field can still be read once the asynchronous name lookup delivers its
     * result.
     */
    final JSONObject payload;
    final Context context;

    FriendRequestMapper(FriendRequestPresenter presenter, JSONObject payload, Context context) {
        this.presenter = presenter;
        this.payload = payload;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        // The cast assumes the upstream stream emits DisplayNameResult.
        return this.formatMessage((DisplayNameResult)o);
    }

    public Pair<Boolean, CharSequence> formatMessage(DisplayNameResult result) {
        String displayName = result.second.toString();
        String message = this.payload.optString("message");
        // An empty or missing "message" uses the one-argument requested string; otherwise the
        // content string takes name and message. Example: name "Li" with message "hi" fills both
        // placeholders, and with "" only the name is shown.
        return TextUtils.isEmpty(message)?Pair.create(result.first, this.context.getString(com.nd.module_im.R.string.im_chat_friend_requested, new Object[]{displayName})):Pair.create(result.first, this.context.getString(com.nd.module_im.R.string.im_chat_friend_requested_content, new Object[]{displayName, message}));
    }
}
