/*
 * Starts the agent-user lookup for the tapped item, passing the searched message held by the
 * callback together with the loaded message. loadAgentUser ignores taps while a lookup is still
 * running.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import android.view.View;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

class MessageClickListener implements View.OnClickListener {
    final MessageActionCallback callback;
    final ISDPMessage message;

    MessageClickListener(MessageActionCallback messageActionCallback, ISDPMessage msg) {
        this.callback = messageActionCallback;
        this.message = msg;
    }

    @Override
    public void onClick(View view) {
        callback.view.loadAgentUser(callback.message, message);
    }
}
