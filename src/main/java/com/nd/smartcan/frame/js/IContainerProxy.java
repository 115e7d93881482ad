package com.nd.smartcan.frame.js;

/**
 * The web page's container (pull-to-refresh frame) as JS modules control it.
 */
public interface IContainerProxy {

    void setContainerRefreshEnable(boolean enable);

    void setContainerListener(IWebViewContainerListener listener);

    void stopContainerRefresh();

    void handleTouchEventFromHtml();
}
