/*
 * Deprecated checked exception that passes message and cause straight to Exception; it has the
 * same constructors as AucException but sits outside that hierarchy, so catching AucException does
 * not catch it.
 */
package com.nd.hy.android.auth.exception;

import com.nd.sdp.imapp.fix.Hack;

@Deprecated
public class HyException extends Exception {

    public HyException() {
        super();
        // never runs; keeps a reference to the Hack class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HyException(String detailMessage) {
        super(detailMessage);
    }

    public HyException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HyException(Throwable throwable) {
        super(throwable);
    }

}
