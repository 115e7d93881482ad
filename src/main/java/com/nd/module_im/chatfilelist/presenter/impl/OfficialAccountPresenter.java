package com.nd.module_im.chatfilelist.presenter.impl;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * File list of an official account's conversation. The list closes when the user unsubscribes
 * the account.
 */
public class OfficialAccountPresenter extends BaseFilePresenter {

	private final OfficialAccountObserver oaObserver = new OfficialAccountObserver(this);

	public OfficialAccountPresenter(Context context, FileListView view) {
		super(context, view);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The conversation of the subscribed account with id sessionId; null when the account is not
	 * among the user's accounts.
	 */
	@Override
	public IConversation getConversation(long sessionId) {
		OfficialAccountDetail detail = MyOfficialAccounts.INSTANCE.getOfficialAccount(sessionId);
		return detail == null ? null : _IMManager.instance.getConversation(detail.getConv_id());
	}

	@Override
	public void bindSession(int chatType, long targetId, String convId) {
		super.bindSession(chatType, targetId, convId);
		OAObserverManager.getInstance().addOAStatusObserver(oaObserver);
	}

	@Override
	public void release() {
		OAObserverManager.getInstance().removeOAStatusObserver(oaObserver);
		super.release();
	}
}
