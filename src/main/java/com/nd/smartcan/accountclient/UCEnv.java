package com.nd.smartcan.accountclient;

/**
 * The account service environments.
 */
public enum UCEnv {
    Product,
    PreProduct,
    AWS,
    PartyHome,
    Dev
}
