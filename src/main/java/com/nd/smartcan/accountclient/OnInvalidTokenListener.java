package com.nd.smartcan.accountclient;

/**
 * Told when the server rejects the signed-in user's token.
 */
public interface OnInvalidTokenListener {

    void onInvalidToken();
}
