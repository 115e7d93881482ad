package com.nd.module_im.im.widget.chat_listitem;

import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Tap on a downloaded or sent file bubble: opens the file on this device.
 */
class OpenClickListener implements View.OnClickListener {
	final ChatItemView_File view;

	OpenClickListener(ChatItemView_File view) {
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onClick(View v) {
		view.subscribeDiskFile();
	}
}
