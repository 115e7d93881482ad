/*
 * Carries a Status and an optional service error body for failed DAO calls. The values come either
 * from a ResourceException or from a code or Status given directly.
 */
package com.nd.smartcan.frame.exception;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

/**
 * A failed data-access call (REST or local store): status and service error body.
 */
public class DaoException extends Exception {

    private final Status mStatus;
    private ExtraErrorInfo mExtraErrorInfo;

    /**
     * Tolerates a null cause: the message, status and error body then all stay null.
     */
    public DaoException(ResourceException e) {
        super(e == null ? null : e.getMessage(), e);
        mStatus = e == null ? null : e.getStatus();
        mExtraErrorInfo = e == null ? null : e.getExtraErrorInfo();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a Status from the code and reuses the message as its text. The error body stays null,
     * as it does for the Status constructor.
     */
    public DaoException(int code, String message) {
        super(message);
        mStatus = new Status(code, message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DaoException(Status status, String message) {
        super(message);
        mStatus = status;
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
}
