package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Tap on a file bubble not yet downloaded: starts the download.
 */
class DownClickListener implements View.OnClickListener {
	final ChatItemView_File view;

	DownClickListener(ChatItemView_File view) {
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		view.fileManager.download(false);
	}
}
