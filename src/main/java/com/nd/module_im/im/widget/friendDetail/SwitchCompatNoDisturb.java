package com.nd.module_im.im.widget.friendDetail;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

/**
 * The "do not disturb" switch of a conversation's settings: shows the conversation's state and
 * sends a toggle to the SDK (NoDisturbCheckListener), with a progress dialog while it runs.
 */
public class SwitchCompatNoDisturb extends SwitchCompat {

    String conversationId;
    ProgressDialog progressDialog;

    public SwitchCompatNoDisturb(Context context) {
        super(context);
    }

    public SwitchCompatNoDisturb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
        setOnCheckedChangeListener(null);
        setChecked(NoDisturbManager.INSTANCE.isNoDisturb(conversationId));
        setOnCheckedChangeListener(new NoDisturbCheckListener(this));
    }
}
