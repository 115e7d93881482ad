/*
 * Adapts the X5 engine's WebView to the engine-neutral IGlobWebView. Each instance creates one
 * WebView and passes every call straight to it. getView() returns that same WebView on every call,
 * including after destroy().
 */
package com.nd.smartcan.webview.global.x5Imp;

import android.content.Context;
import android.view.View;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.webview.outerInterface.IGlobWebView;
import com.tencent.smtt.sdk.WebView;

/**
 * The X5 engine's web view.
 */
public class X5GlobWebView implements IGlobWebView {

    private final WebView mWebView;

    public X5GlobWebView(Context context) {
        mWebView = new WebView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView() {
        return mWebView;
    }

    @Override
    public String getUrl() {
        return mWebView.getUrl();
    }

    @Override
    public void destroy() {
        mWebView.destroy();
    }
}
