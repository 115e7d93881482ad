package com.nd.smartcan.webview.outerInterface;

import com.nd.smartcan.frame.js.IContainerProxy;

/**
 * A web (H5) page container, which can also remove frames it shows.
 */
public interface IWebContainerProxy extends IContainerProxy {

    void removeFrame(String viewId);
}
