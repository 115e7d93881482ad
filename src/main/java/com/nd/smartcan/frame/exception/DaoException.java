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

    public DaoException(ResourceException e) {
        super(e == null ? null : e.getMessage(), e);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mStatus = e == null ? null : e.getStatus();
        mExtraErrorInfo = e == null ? null : e.getExtraErrorInfo();
    }

    public DaoException(int code, String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mStatus = new Status(code, message);
    }

    public DaoException(Status status, String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mStatus = status;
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
}
