/*
 * Loads every user of the current user's organization for a view. loadUsers shows a loading state
 * and runs fetchAllUsers through FetchUsersOnSubscribe on the computation thread. UsersSubscriber
 * hands the list or the error to the view on the main thread and clears loadSubscription, and stop
 * cancels a running load.
 */
package com.nd.module_im.friend.presenter;

import android.content.Context;

import com.nd.module_im.friend.contract.OrganizationUsersContract;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrganizationUsersPresenter implements OrganizationUsersContract {

    OrganizationUsersContract.OrganizationUsersView view;
    Context context;
    /**
     * Non-null while a load runs; loadUsers starts nothing while it is set, and UsersSubscriber or
     * stop reset it to null.
     */
    Subscription loadSubscription;

    public OrganizationUsersPresenter(Context context, OrganizationUsersContract.OrganizationUsersView view) {
        this.view = view;
        this.context = context;
        // never runs; keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    final List<User> fetchAllUsers() throws Exception {
        // Read once, so every page request uses the network state from the start of the fetch.
        boolean checkOnline = NetWorkUtils.isNetworkAvaiable(context);
        Organization o = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
        if (o == null) {
            // Falls back to getUserInfo(true) when the user object carries no organization.
            o = UCManager.getInstance().getCurrentUser().getUserInfo(true).getOrganization();
        }
        List<User> allUsers = new ArrayList<>();
        List<User> usersInOwnPage;
        int ownPage = 0;

        // fetch page by page until an empty page comes back
        while (true) {
            int PAGE_SIZE = 200;
            // Example: 450 users come back as pages 0, 1 and 2 with 200, 200 and 50 users, then
            // page 3 is empty and the loop returns 450; a null page ends the loop like an empty
            // one.
            usersInOwnPage = o.getAllUsers(PAGE_SIZE, ownPage, checkOnline);
            if (usersInOwnPage == null || usersInOwnPage.size() == 0) {
                break;
            } else {
                allUsers.addAll(usersInOwnPage);
                ownPage++;
            }
        }
        return allUsers;
    }

    @Override
    public void loadUsers() {
        if (loadSubscription == null) {
            view.showLoading();
            loadSubscription = Observable.create(new FetchUsersOnSubscribe(this))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UsersSubscriber(this));
        }
    }
}
