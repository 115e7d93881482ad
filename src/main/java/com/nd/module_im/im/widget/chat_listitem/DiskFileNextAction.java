package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import rx.functions.Action1;

/**
 * Off the main thread: logs where the sent file of the bubble is on this device.
 */
class DiskFileNextAction implements Action1<File> {
	final ChatItemView_File view;

	DiskFileNextAction(ChatItemView_File view) {
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(File file) {
		Logger.d("ChatItemView_File", "sent file on disk: " + (file == null ? "none" : file.getAbsolutePath()));
	}
}
