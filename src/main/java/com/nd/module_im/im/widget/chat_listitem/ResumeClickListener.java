package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;

/**
 * Tap on a paused file bubble: continues the download.
 */
class ResumeClickListener implements View.OnClickListener {
	final ChatItemView_File view;

	ResumeClickListener(ChatItemView_File view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.fileManager.download(true);
	}
}
