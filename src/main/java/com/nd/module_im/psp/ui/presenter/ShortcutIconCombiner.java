/*
 * zip function for createShortcut. It pairs the display name with the avatar bitmap unchanged, so
 * ShortcutObserver gets both in one emission, the name as first and the bitmap as second.
 */
package com.nd.module_im.psp.ui.presenter;

import android.graphics.Bitmap;
import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class ShortcutIconCombiner implements Func2<CharSequence, Bitmap, Pair<CharSequence, Bitmap>> {
	final PspDetailPresenter presenter;

	ShortcutIconCombiner(PspDetailPresenter presenter) {
		this.presenter = presenter;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Pair<CharSequence, Bitmap> call(CharSequence charSequence, Bitmap bitmap) {
		return this.combine(charSequence,bitmap);
	}

	public Pair<CharSequence, Bitmap> combine(CharSequence name, Bitmap avatar) {
		return Pair.create(name, avatar);
	}
}
