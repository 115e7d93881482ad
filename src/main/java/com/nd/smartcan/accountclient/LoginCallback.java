/*
 * Success hands over the new CurrentUser; failure carries an AccountException with its code and
 * message.
 */
package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.AccountException;

/**
 * The outcome of a sign-in.
 */
public interface LoginCallback {

    void onSuccess(CurrentUser currentUser);

    void onFailed(AccountException exception);

    void onCanceled();
}
