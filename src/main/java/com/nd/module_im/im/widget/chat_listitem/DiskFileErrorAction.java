package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;
import rx.functions.Action1;

/**
 * The lookup of the bubble's file failed: only logged, the bubble stays as it is.
 */
class DiskFileErrorAction implements Action1<Throwable> {
	final ChatItemView_File view;

	DiskFileErrorAction(ChatItemView_File view) {
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Throwable throwable) {
		throwable.printStackTrace();
	}
}
