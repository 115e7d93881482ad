/*
 * Receives a WebView's loading progress and page title.
 */
package com.nd.sdp.android.module.appfactorywebview;

/**
 * WebView 的加载进度与标题
 */
public interface IWebViewCallback {

    /** @param progress 0-100 */
    void isDoLoading(int progress);

    void onReceivedTitle(String title);
}
