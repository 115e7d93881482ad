package com.nd.smartcan.webview.outerInterface;

/**
 * A resource answered to a web view (the engine's own response object).
 */
public interface IGlobWebResourceResponse {

    Object getWebResourceResponse();
}
