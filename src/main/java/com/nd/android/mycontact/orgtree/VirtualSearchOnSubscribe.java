/*
 * Runs one page of the user search over the whole virtual organization on subscription. It fills
 * searchParam.users and emits the same SearchParam. A DaoException goes to onError; any other
 * exception is not caught here.
 */
package com.nd.android.mycontact.orgtree;

import android.text.TextUtils;

import com.nd.android.mycontact.presenter.IOrgTreePresenter;
import com.nd.android.mycontact.util.UserSorter;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * Searches the users of the virtual organization by keyword, one page.
 */
class VirtualSearchOnSubscribe implements Observable.OnSubscribe<IOrgTreePresenter.SearchParam> {
	final VirtualOrgTreePresenter presenter;
	final IOrgTreePresenter.SearchParam searchParam;

	VirtualSearchOnSubscribe(VirtualOrgTreePresenter presenter, IOrgTreePresenter.SearchParam searchParam) {
		this.presenter = presenter;
		this.searchParam = searchParam;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Subscriber<? super IOrgTreePresenter.SearchParam> subscriber) {
		// Reset first, so an empty keyword or a failed query never leaves users from an earlier
		// search.
		searchParam.users = null;
		// An empty or null keyword makes no query and emits the param with users null.
		if (!TextUtils.isEmpty(searchParam.keyword)) {
			try {
				Organization vorg = new Organization();
				// The search runs on a bare Organization carrying only the virtual organization's
				// id.
				vorg.setOrgId(VORGManager.getInstance().getVOrganizationId());
				// num is the page size and page the page index, as onSearchResult later maps them.
				searchParam.users = vorg.searchUsers(searchParam.keyword, searchParam.num, searchParam.page);
				if (searchParam.users != null) {
					UserSorter.sortUsersByName(searchParam.users);
				}
			} catch (DaoException e) {
				subscriber.onError(e);
				return;
			}
		}
		subscriber.onNext(searchParam);
		subscriber.onCompleted();
	}
}
