/*
 * Exception carrying a Status and, for HTTP failures, the parsed error body that ClientResource
 * attaches after construction. Its message prefers the service's own message to the text given to
 * the constructor.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A failed REST call: the HTTP status and, when the service sent one, its error body.
 */
public class ResourceException extends Exception {

    private final Status mStatus;
    private ExtraErrorInfo mExtraErrorInfo;

    public ResourceException(Status status) {
        // The message is the status text, e.g. '1001 connection failed'.
        super(status == null ? null : status.toString());
        mStatus = status;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ResourceException(Status status, String message) {
        super(message);
        mStatus = status;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ResourceException(Status status, Throwable cause) {
        // With a cause, the message is the cause's message; without one, it is the status text.
        super(cause == null ? (status == null ? null : status.toString()) : cause.getMessage(), cause);
        mStatus = status;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ResourceException(int code, String message) {
        // The text becomes both the status description and the message, e.g. (404, 'gone') gives
        // the status '404 gone'.
        this(new Status(code, message), message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Status getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    public void setExtraErrorInfo(ExtraErrorInfo info) {
        mExtraErrorInfo = info;
    }

    @Override
    public String getMessage() {
        if (mExtraErrorInfo != null && mExtraErrorInfo.getMessage() != null) {
            return mExtraErrorInfo.getMessage();
        }
        return super.getMessage();
    }

    @Override
    public String toString() {
        // super.getMessage shows the constructor's text even when the service message overrides
        // getMessage.
        return "ResourceException{status=" + mStatus + ", extra=" + mExtraErrorInfo + ", msg=" + super.getMessage() + "}";
    }
}
