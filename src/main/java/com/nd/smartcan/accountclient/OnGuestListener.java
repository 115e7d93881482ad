package com.nd.smartcan.accountclient;

/**
 * Told when a guest tries something that needs a signed-in user.
 */
public interface OnGuestListener {

    void onGuestAccessDenied();
}
