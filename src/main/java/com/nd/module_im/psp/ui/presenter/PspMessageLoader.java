/*
 * Fetches pages of a PSP conversation's group messages from the server for the view, one request
 * at a time. The subscription field marks a request in flight. loadMessages ignores calls while it
 * is set, PspMessagesObserver clears it when the request ends, and refresh cancels and clears it
 * so the next load can start.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import com.nd.module_im.psp.ui.contract.PspMessagePresenter;
import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PspMessageLoader implements PspMessagePresenter {

	PspMessagePresenter.PspMessageViewCallback view;
	Subscription subscription;

	public PspMessageLoader(PspMessageViewCallback view) {
		super();
		this.view = view;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void loadMessages(long lastServerSeq, int batchSize) {

		if (subscription != null) {
			return;
		}

		// With no network the view gets an error at once and no request is made, so subscription
		// stays null.
		if (!NetWorkUtils.isNetworkAvaiable(view.getContext())) {
			view.onError(new Exception("net work unavaiable"));
			return;
		}

		subscription = MyOfficialAccounts.INSTANCE
				.getPspGroupMsgsObservable(view.getConversationId(),
						String.valueOf(lastServerSeq), batchSize)
				.map(new PspMessageMapper(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new PspMessagesObserver(this));
	}

	@Override
	public void refresh() {
		if (subscription != null) {
			subscription.unsubscribe();
			subscription = null;
		}
	}
}
