package com.nd.module_im.chatfilelist.upload;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The uploads of the files this user sends into chats.
 */
public class UploadContext {

	final Context context;

	public UploadContext(Context context) {
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
