/*
 * Checked exception for auth service failures, which AuthLoginException extends; every constructor
 * but the no-argument one hands its message and cause straight to Exception, and the no-argument
 * one leaves both unset.
 */
package com.nd.hy.android.auth.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 认证授权服务相关异常
 */
public class AucException extends Exception {
    public AucException() {
        // never runs; keeps a reference to the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AucException(String detailMessage) {
        super(detailMessage);
    }

    public AucException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public AucException(Throwable throwable) {
        super(throwable);
    }


}
