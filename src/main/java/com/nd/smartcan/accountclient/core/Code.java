/*
 * Maps the account service's error code strings to constants, and fromCode does the reverse
 * lookup.
 */
package com.nd.smartcan.accountclient.core;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Account error codes; the text is the service's error code.
 */
public enum Code {
    NONE_CODE(""),
    ACCOUNT_NOT_EXIST("UC/ACCOUNT_NOT_EXIST"),
    PASSWORD_NOT_CORRECT("UC/PASSWORD_NOT_CORRECT"),
    IDENTIFY_CODE_REQUIRED("UC/IDENTIFY_CODE_REQUIRED"),
    INVALID_TOKEN("UC/AUTH_INVALID_TOKEN"),
    INVALID_ARGUMENT("UC/INVALID_ARGUMENT"),
    UNKNOWN("UC/UNKNOWN");

    private final String mCode;

    Code(String code) {
        mCode = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return mCode;
    }

    /**
     * Null or empty input gives NONE_CODE before any scan; otherwise values() are compared exactly
     * and case-sensitively. For example, "UC/AUTH_INVALID_TOKEN" gives INVALID_TOKEN, while any
     * unlisted text gives UNKNOWN.
     */
    public static Code fromCode(String code) {
        if (code == null || code.length() == 0) {
            return NONE_CODE;
        }
        for (Code c : values()) {
            if (c.mCode.equals(code)) {
                return c;
            }
        }
        return UNKNOWN;
    }
}
