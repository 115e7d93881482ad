package com.nd.smartcan.accountclient.thirdLogin.common;

/**
 * A third-party sign-in parameter is missing.
 */
public class ErrorParamException extends Exception {

    public ErrorParamException(String message) {
        super(message);
    }
}
