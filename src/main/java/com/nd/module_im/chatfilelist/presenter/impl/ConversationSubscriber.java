/*
 * Receives the loaded conversation on the main thread and passes it to the view. Completion and
 * error both hide the progress dialog and clear loadSubscription, which lets loadSession run
 * again. An error with a throwable also shows its message and closes the page.
 */
package com.nd.module_im.chatfilelist.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Subscriber;

class ConversationSubscriber extends Subscriber {
	final BaseFilePresenter presenter;

	ConversationSubscriber(BaseFilePresenter presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(Object o) {
		IConversation conversation = (IConversation) o;
		deliverConversation(conversation);
	}

	@Override
	public void onCompleted() {
		presenter.view.hideProgressDialog();
		presenter.loadSubscription = null;
	}

	@Override
	public void onError(Throwable throwable) {
		presenter.view.hideProgressDialog();
		presenter.loadSubscription = null;
		// A null throwable only clears state; the page stays open and no message is shown.
		if (throwable != null) {
			presenter.view.showErrorMessage(throwable.getMessage());
			presenter.view.finishPage();
		}
	}

	public void deliverConversation(IConversation conversation)
	{
		presenter.view.showConversation(conversation);
	}
}
