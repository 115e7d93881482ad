package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;
import java.io.File;

import rx.functions.Action1;

/**
 * Shows the icon of the sent file as it is on this device (back on the main thread).
 */
class LoadDiskFileSuccessAction implements Action1<File> {
	final ChatItemView_File view;

	LoadDiskFileSuccessAction(ChatItemView_File view) {
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(final File file) {
		if (file == null) {
			return;
		}
		view.post(new Runnable() {
			@Override
			public void run() {
				view.setFileIcon(file.getAbsolutePath(), file.getName(), true);
			}
		});
	}
}
