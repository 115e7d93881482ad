/*
 * Receives the name and avatar pair that createShortcut zips and adds, through ShortcutUtils, a
 * shortcut whose intent targets ChatShortCutActivity. A failure in either the name lookup or the
 * avatar lookup ends in one generic failure toast and no shortcut.
 */
package com.nd.module_im.psp.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.activity.ChatShortCutActivity;
import com.nd.module_im.im.util.ShortcutUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class ShortcutObserver extends Subscriber<Pair<CharSequence, Bitmap>> {
	final PspDetailPresenter presenter;
	final Context context;
	/**
	 * Holds the psp_uri that createShortcut passes, used as the title argument of the shortcut
	 * intent.
	 */
	final String title;

	ShortcutObserver(PspDetailPresenter presenter, Context context, String title) {
		super();
		this.presenter = presenter;
		this.context = context;
		this.title = title;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(Pair<CharSequence, Bitmap> charSequenceBitmapPair) {
		this.createShortcut(charSequenceBitmapPair);
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {
		ToastUtils.display(context, com.nd.module_im.R.string.im_chat_failed);
	}

	public void createShortcut(Pair<CharSequence, Bitmap> charSequenceBitmapPair) {
		Intent intent = ChatShortCutActivity.createIntent(context,
				title,
				4);

		// The shortcut label is the display name as a string, and its icon is the avatar bitmap.
		ShortcutUtils.addShortcut(
				context,
				intent,
				charSequenceBitmapPair.first.toString(),
				false,
				charSequenceBitmapPair.second);
	}
}
