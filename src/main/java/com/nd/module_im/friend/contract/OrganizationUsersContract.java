package com.nd.module_im.friend.contract;

import com.nd.smartcan.accountclient.core.User;

import java.util.List;

/**
 * Presenter contract for the users of the current user's organization.
 */
public interface OrganizationUsersContract {

    void start();

    void stop();

    /** Loads every user of the organization; a load already running is not repeated. */
    void loadUsers();

    interface OrganizationUsersView {
        void showLoading();

        void hideLoading();

        void showError(String message);

        void setUsers(List<User> users);
    }
}
