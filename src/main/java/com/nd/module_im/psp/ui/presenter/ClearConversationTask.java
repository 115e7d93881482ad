/*
 * Clears all messages of one conversation off the main thread when clearHistory subscribes, and
 * emits one Boolean that ClearResultObserver turns into a toast. The conversation is looked up by
 * the uri field first. When that finds none, it is looked up by the id field as a P2P
 * conversation. If both lookups miss, an error is emitted instead.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.Observable;

class ClearConversationTask implements Observable.OnSubscribe {

	final String uri;
	final PspDetailPresenter presenter;
	final String id;

	ClearConversationTask(PspDetailPresenter presenter, String psp_uri, String psp_id) {
		this.presenter = presenter;
		this.uri = psp_uri;
		this.id = psp_id;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
    @Override
    public void call(Object o) {
		this.clear((rx.Subscriber<? super Boolean>) o);
    }

	public void  clear(rx.Subscriber<? super Boolean> subscriber){
		IConversation conversation = _IMManager.instance
				.getConversation(uri);
		if (conversation == null) {
			conversation = _IMManager.instance
					.getConversation(id, EntityGroupType.P2P);
		}

		if(conversation != null){
			// The result of deleteAllMessages is passed through as is, so a false result arrives
			// through onNext, not onError.
			subscriber.onNext(Boolean.valueOf(conversation.deleteAllMessages()));
		} else {
			subscriber.onError(new Throwable());
		}

		subscriber.onCompleted();
	}

}
