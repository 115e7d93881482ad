package com.nd.module_im.im.widget.chat_listitem;

import android.util.Pair;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.functions.Func1;

/**
 * Shows a sent file bubble as sent ("tap to open") and passes on the file on this device, or null
 * when there is none.
 */
class DiskFileMapper implements Func1<Pair<Boolean, File>, File> {
	final ChatItemView_File view;

	DiskFileMapper(ChatItemView_File view) {
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public File call(Pair<Boolean, File> pair) {
		view.showSent();
		return pair.first ? pair.second : null;
	}
}
