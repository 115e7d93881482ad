package com.nd.smartcan.webview.outerInterface;

import android.view.View;

/**
 * A web view of some browser engine.
 */
public interface IGlobWebView {

    View getView();

    String getUrl();

    void destroy();
}
