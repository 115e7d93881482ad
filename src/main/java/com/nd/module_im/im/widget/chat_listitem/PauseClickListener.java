package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Tap on a downloading file bubble: pauses the download.
 */
class PauseClickListener implements View.OnClickListener {
	final ChatItemView_File view;

	PauseClickListener(ChatItemView_File view) {
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		view.fileManager.pauseDownload();
	}
}
