package com.nd.module_im.im.widget.chat_listitem;

import rx.functions.Action1;

/**
 * The lookup of the sent file failed: only logged; the bubble keeps the type icon.
 */
class LoadDiskFileErrorAction implements Action1<Throwable> {
	final ChatItemView_File view;

	LoadDiskFileErrorAction(ChatItemView_File view) {
		this.view = view;
	}

	@Override
	public void call(Throwable throwable) {
		throwable.printStackTrace();
	}
}
