package com.nd.smartcan.webview.outerInterface;

/**
 * A web page host that keeps the "web view settings visible" flag.
 */
public interface IWebViewSettingListener {

    void setWebViewSetting(boolean visible);

    boolean getWebViewSetting();
}
