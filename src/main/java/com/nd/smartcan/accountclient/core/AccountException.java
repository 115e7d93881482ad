/*
 * Carries a failed account operation's HTTP status and the service's error body, or only a cause
 * when no answer came. The message is taken from the error body first and from the status second.
 * getCode maps the body's code string onto Code through Code.fromCode, so an exception built from
 * a cause yields NONE_CODE.
 */
package com.nd.smartcan.accountclient.core;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;

/**
 * A failed account operation: HTTP status, the service's error body, and its {@link Code}.
 */
public class AccountException extends Exception {

    private final Status mStatus;
    private final ExtraErrorInfo mErrorInfo;

    public AccountException(Status status, ExtraErrorInfo errorInfo) {
        // Message order: the error body's message, then the status text, then null.
        super(errorInfo != null ? errorInfo.getMessage() : status == null ? null : status.toString());
        mStatus = status;
        mErrorInfo = errorInfo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AccountException(String code, String message) {
        // The status is always 400, and the same message goes into both the status and the body.
        this(new Status(400, message), new ExtraErrorInfo(code, message));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AccountException(Throwable cause) {
        // Status and error info stay null here, so getCode gives NONE_CODE.
        super(cause == null ? null : cause.getMessage(), cause);
        mStatus = null;
        mErrorInfo = null;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Status getStatus() {
        return mStatus;
    }

    /** The service's error body; null when the request never got an answer. */
    public ExtraErrorInfo getErrorInfo() {
        return mErrorInfo;
    }

    /**
     * Returns the same field as getErrorInfo.
     */
    public ExtraErrorInfo getExtraErrorInfo() {
        return mErrorInfo;
    }

    public Code getCode() {
        // A null body or an empty code gives NONE_CODE, and a code that is not listed gives
        // UNKNOWN.
        return Code.fromCode(mErrorInfo == null ? null : mErrorInfo.getCode());
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
