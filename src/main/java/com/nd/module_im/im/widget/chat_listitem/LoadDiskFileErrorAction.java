package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;
import rx.functions.Action1;

/**
 * The lookup of the sent file failed: only logged; the bubble keeps the type icon.
 */
class LoadDiskFileErrorAction implements Action1<Throwable> {
	final ChatItemView_File view;

	LoadDiskFileErrorAction(ChatItemView_File view) {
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
