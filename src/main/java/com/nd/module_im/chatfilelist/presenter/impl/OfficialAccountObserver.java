/*
 * Closes the file list when the bound official account is unsubscribed. Of the observer's
 * callbacks, only the unsubscribe does anything. It compares the account's id with the presenter's
 * targetId, and any other account is ignored.
 */
package com.nd.module_im.chatfilelist.presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;

class OfficialAccountObserver implements IOAStatusObserver{
	final OfficialAccountPresenter presenter;

	OfficialAccountObserver(OfficialAccountPresenter presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onOfficialAccountSubed(OfficialAccountDetail officialAccountDetail) {

	}

	@Override
	public void onOfficialAccountUnsubed(OfficialAccountDetail officialAccountDetail) {
		// This matches only after bindSession has set targetId; before that, targetId is 0.
		if(officialAccountDetail.getPsp_id() == presenter.targetId){
			presenter.view.finishPage();
		}
	}

	@Override
	public void onOfficialAccountUnCollect(OfficialAccountDetail officialAccountDetail) {

	}

	@Override
	public void onOfficialAccountChanged(OfficialAccountDetail officialAccountDetail) {

	}

	@Override
	public void onOfficialAccountLogoChanged(OfficialAccountDetail officialAccountDetail) {

	}

	@Override
	public void onOfficialAccountMenuChanged(OfficialAccountDetail officialAccountDetail) {

	}

	@Override
	public void onOfficialAccountCanceled(long l) {

	}
}
