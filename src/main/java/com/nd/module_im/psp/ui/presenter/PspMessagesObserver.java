/*
 * Delivers each decoded page to the view on the main thread. On completion or error it clears the
 * loader's subscription so that the next loadMessages call is not ignored.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Subscriber;

class PspMessagesObserver extends Subscriber<List<ISDPMessage>> {
	final PspMessageLoader loader;

	PspMessagesObserver(PspMessageLoader loader) {
		super();
		this.loader = loader;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @Override
    public void onNext(List<ISDPMessage> iSDPMessages) {
		deliverMessages(iSDPMessages);
    }

	public void deliverMessages(List<ISDPMessage> messages) {
		loader.view.onMessagesLoaded(messages);
	}

	@Override
	public void onCompleted() {
		loader.subscription = null;
	}

	@Override
	public void onError(Throwable e) {
		// The subscription is cleared before the view hears of the error, so the view may call
		// loadMessages again from onError.
		loader.subscription = null;
		loader.view.onError(e);
	}
}
