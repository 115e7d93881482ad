package com.nd.sdp.userinfoview.sdk.interceptor;

import com.nd.smartcan.frame.exception.DaoException;

/** Stops asking the service for a component that keeps failing (for a day). */
public interface IInterceptor {
    boolean shouldIntercept(String component);

    void addHttpException(String url, DaoException daoException);
}
