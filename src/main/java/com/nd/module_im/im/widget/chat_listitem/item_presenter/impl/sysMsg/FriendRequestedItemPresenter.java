package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * The agree/refuse item of a friend request: agree adds the sender as a friend, refuse declines it.
 */
public class FriendRequestedItemPresenter extends ApproveItemPresenter {

    public FriendRequestedItemPresenter(Context context, ISystemMessage message, View view) {
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void approve(boolean agree) throws IMException, DaoException {
        String uid = payload.optString("uri");
        // accept and reject answer the server and keep the friend and the request's state locally
        if (agree) {
            _IMManager.instance.getMyFriends().acceptFriend(uid, 0);
        } else {
            _IMManager.instance.getMyFriends().rejectFriend(uid);
        }
    }
}
