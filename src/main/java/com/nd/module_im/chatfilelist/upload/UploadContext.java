package com.nd.module_im.chatfilelist.upload;

import android.content.Context;

import com.nd.module_im.chatfilelist.model.FileRecord;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.fileTransmit.IUploadSupport;

/**
 * The uploads of the files this user sends into chats: gives the uploader the task of each
 * file record.
 */
public class UploadContext {

	final Context context;

	public UploadContext(Context context) {
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public IUploadSupport getUploadSupport(FileRecord record) {
		return new UploadEntityProvider(this, record);
	}
}
