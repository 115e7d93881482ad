/*
 * Main-thread subscriber of the organization user load: it passes the list to the view and, on
 * completion or error, hides the loading state and clears the presenter's loadSubscription so
 * loadUsers can run again.
 */
package com.nd.module_im.friend.presenter;

import android.text.TextUtils;

import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

import rx.Subscriber;

class UsersSubscriber extends Subscriber<List<User>> {

    final OrganizationUsersPresenter presenter;

    UsersSubscriber(OrganizationUsersPresenter presenter) {
        this.presenter = presenter;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
        presenter.loadSubscription = null;
        presenter.view.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        presenter.loadSubscription = null;
        presenter.view.hideLoading();
        String errorMsg = ExceptionUtils.getDisplayMessage(presenter.context, e);
        // An error with no displayable message still shows a fixed fallback text.
        errorMsg = TextUtils.isEmpty(errorMsg) ? "getUserFaild!" : errorMsg;
        presenter.view.showError(errorMsg);
    }

    @Override
    public void onNext(List<User> o) {
        showUsers(o);
    }

    public void showUsers(List<User> users) {
        presenter.view.setUsers(users);
    }
}
