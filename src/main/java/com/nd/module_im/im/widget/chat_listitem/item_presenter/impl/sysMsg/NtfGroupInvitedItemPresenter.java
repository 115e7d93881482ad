/*
 * Answers a group invitation from the system message's payload: it finds the group id, then calls
 * the SDK's invitation approval with the invite id and the agree flag, wrapping REST failures as
 * DaoException.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

import android.content.Context;
import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONObject;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * The agree/refuse item of an invitation into a group: agree joins the group, refuse declines.
 */
public class NtfGroupInvitedItemPresenter extends ApproveItemPresenter {

    public NtfGroupInvitedItemPresenter(Context context, ISystemMessage message, View view) {
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void approve(boolean agree) throws IMException, DaoException {
        JSONObject info = payload.optJSONObject("info");
        String gid = payload.optString("gid");
        // The gid is read from the payload's top level first, and from its info object only when
        // that is empty.
        if (TextUtils.isEmpty(gid) && info != null) {
            gid = info.optString("gid");
        }
        try {
            // An id that does not parse as a number makes Long.parseLong throw
            // NumberFormatException before the SDK is called.
            _IMManager.instance.getMyGroups().approveGroupInvitation(Long.parseLong(gid), payload.optString("invite_id"), agree);
        } catch (ResourceException e) {
            // ResourceException is wrapped so callers of approve see only IMException or
            // DaoException.
            throw new DaoException(e);
        }
    }
}
