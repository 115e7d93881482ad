package com.nd.module_im.im.widget.friendDetail;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import com.nd.sdp.imapp.fix.Hack;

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
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SwitchCompatNoDisturb(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
		setOnCheckedChangeListener(null);
		setChecked(NoDisturbManager.INSTANCE.isNoDisturb(conversationId));
		setOnCheckedChangeListener(new NoDisturbCheckListener(this));
	}
}
