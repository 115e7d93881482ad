/*
 * Click listener for a link card: opens the message's URL through
 * CommonUtils.handleUrlEventCMPAndHttp, using the tapped view's context.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.LinkMessageImpl;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;

/**
 * A tap on a link card opens its page.
 */
class LinkClickListener implements View.OnClickListener {
    final ChatItemView_Link view;
    final ILinkMessage message;

    LinkClickListener(ChatItemView_Link view, ILinkMessage message) {
        this.view = view;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a LinkMessageImpl exposes getUrl here; a null message, another ILinkMessage type,
        // or an empty or null URL makes the tap do nothing.
        if (message instanceof LinkMessageImpl && !TextUtils.isEmpty(((LinkMessageImpl) message).getUrl())) {
            CommonUtils.handleUrlEventCMPAndHttp(v.getContext(), ((LinkMessageImpl) message).getUrl());
        }
    }
}
