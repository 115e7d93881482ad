/*
 * Answers a request to join a group: it looks the group up in the local store by the payload's
 * gid, then approves or refuses the member request on it, wrapping REST failures as DaoException.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * The agree/refuse item of a request to join a group the user manages: agree lets the requester in, refuse declines.
 */
public class NtfGroupRequestItemPresenter extends ApproveItemPresenter {

    public NtfGroupRequestItemPresenter(Context context, ISystemMessage message, View view) {
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void approve(boolean agree) throws IMException, DaoException {
        // Only groups already stored on this device are found; a gid that does not parse as a long
        // makes parseLong throw first.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(payload.optString("gid")));
        // A group missing locally ends the call with IMException before anything reaches the
        // server.
        if (group == null) {
            throw new IMException("group not found");
        }
        try {
            // The payload's group_request_id names which pending request is answered.
            group.approveMember(payload.optString("group_request_id"), agree);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }
}
