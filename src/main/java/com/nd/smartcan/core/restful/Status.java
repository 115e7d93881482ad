/*
 * Pairs a numeric code with an optional description. HTTP replies use the server's code and
 * reason, while the constants 1000 to 1004 mark client-side failures outside the HTTP range, such
 * as a failed connection (1001) or a timeout (1003).
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;

/**
 * An HTTP status: code and reason phrase.
 */
public class Status {

    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED = new Status(1001, "connection failed");
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT = new Status(1003, "connection timeout");
    public static final Status CUSTOMIZE_CANCLE_BY_INTERCEPTOR = new Status(1004, "cancelled by interceptor");
    public static final Status CONNECTOR_ERROR_UNKNOWN = new Status(1000, "unknown connector error");

    private final int mCode;
    private final String mDescription;

    public Status(int code) {
        this(code, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Status(int code, String description) {
        mCode = code;
        mDescription = description;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        // Example: (404, 'Not Found') prints '404 Not Found'; a null description prints just
        // '404'.
        return mCode + (mDescription == null ? "" : " " + mDescription);
    }
}
