package com.nd.smartcan.accountclient;

/**
 * A hook told of sign-ins and sign-outs (UCManager.setLogin).
 */
public interface ILogin {

    void onLogin(CurrentUser user);

    void onLogout();
}
