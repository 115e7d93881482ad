package com.nd.smartcan.webview.outerInterface;

/**
 * Goes on with or cancels a page load that had an SSL error.
 */
public interface ISslErrorHandler {

    void proceed();

    void cancel();
}
