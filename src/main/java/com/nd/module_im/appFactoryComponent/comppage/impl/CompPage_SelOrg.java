/*
 * Starts organisation selection for the "select_org" page through OrgSelectionStore.
 * goPageForResult is the only navigation method overridden here; it sends the result back to the
 * activity and request code taken from the caller's listener.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import com.nd.android.mycontact.OrgSelectionStore;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

public class CompPage_SelOrg extends CompPage_Base {

	private static final String PAGE_SELECT_ORG = "select_org";

	public CompPage_SelOrg() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getPageName() {
		return PAGE_SELECT_ORG;
	}

	@Override
	public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
		String title = null;
		// The uri and its param map are both checked for null, and the title stays null if either
		// is missing or has no "title" key; callBackListener itself is not checked.
		if (uri != null && uri.getParam() != null && uri.getParam().containsKey("title")) {
			title = uri.getParam().get("title");
		}
		OrgSelectionStore.getInstance().selectOrgForResult(callBackListener.getActivityContext(), callBackListener.getRequestCode(), 2, title, null);

	}
}
