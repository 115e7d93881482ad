package com.nd.smartcan.webview.outerInterface;

import android.content.Context;

import java.io.InputStream;

/**
 * Makes the web objects of one browser engine.
 */
public interface IGlobComponentFactory {

    IGlobWebResourceResponse createWebResourceResponse(String mimeType, String encoding, InputStream data);

    IGlobWebView createWebView(Context context);

    IGlobWebIconDatabase createWebIconDatabase();
}
