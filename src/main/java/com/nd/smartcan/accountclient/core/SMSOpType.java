package com.nd.smartcan.accountclient.core;

/**
 * What an SMS code is for.
 */
public enum SMSOpType {
    REGISTER,
    RESET_PASSWORD,
    LOGIN,
    BIND_MOBILE
}
