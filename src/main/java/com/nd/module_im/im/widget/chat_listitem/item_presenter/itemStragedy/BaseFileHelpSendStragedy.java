/*
 * Send-side file strategy: it remembers the bubble's message and, when the failed icon is tapped,
 * resends it through its conversation if the network is up.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A sent file: the failed icon sends the message again (upload included).
 */
public class BaseFileHelpSendStragedy implements IBaseFileHelperStragedy {

    private final Context mContext;
    /**
     * Set by setMessage; until then a tap on the failed icon does nothing.
     */
    private ISDPMessage mMessage;

    public BaseFileHelpSendStragedy(Context context) {
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setMessage(ISDPMessage message) {
        mMessage = message;
    }

    @Override
    public void failedIconClick() {
        if (mMessage == null) {
            return;
        }
        // Without a network the user gets a toast and nothing is sent.
        if (!NetWorkUtils.isNetworkAvaiable(mContext)) {
            ToastUtils.display(mContext, R.string.im_chat_connect_failuer_toast);
            return;
        }
        // The conversation is looked up by the message's id on each tap; if the SDK returns none,
        // the tap is ignored.
        IConversation conversation = _IMManager.instance.getConversation(mMessage.getConversationId());
        if (conversation != null) {
            conversation.sendMessage(mMessage);
        }
    }
}
