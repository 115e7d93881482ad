package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Tap on a paused file bubble: continues the download.
 */
class ResumeClickListener implements View.OnClickListener {
	final ChatItemView_File view;

	ResumeClickListener(ChatItemView_File view) {
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		view.fileManager.download(true);
	}
}
