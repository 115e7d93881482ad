package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Tap on the failed icon of a file bubble: sends again (sent file) or downloads again (received file).
 */
class FailedIconClickListener implements View.OnClickListener {
	final ChatItemView_File view;

	FailedIconClickListener(ChatItemView_File view) {
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		view.fileManager.doOnFailedIconClicked();
	}
}
