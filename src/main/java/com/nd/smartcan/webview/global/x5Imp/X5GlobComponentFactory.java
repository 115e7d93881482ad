/*
 * Builds the com.tencent.smtt-backed versions of the global web components behind
 * IGlobComponentFactory, so callers get web views, resource responses and the icon database
 * through the interface and never touch the SDK types. Each create call returns a new wrapper.
 * createWebResourceResponse first builds an SDK WebResourceResponse from the MIME type, encoding
 * and stream, then wraps it.
 */
package com.nd.smartcan.webview.global.x5Imp;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.outerInterface.IGlobComponentFactory;
import com.nd.smartcan.webview.outerInterface.IGlobWebIconDatabase;
import com.nd.smartcan.webview.outerInterface.IGlobWebResourceResponse;
import com.nd.smartcan.webview.outerInterface.IGlobWebView;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.InputStream;

public class X5GlobComponentFactory implements IGlobComponentFactory {
    public X5GlobComponentFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IGlobWebResourceResponse createWebResourceResponse(String mimeType, String encoding, InputStream data) {
        return new X5GlobWebResourceResponse(new WebResourceResponse(mimeType, encoding, data));
    }

    @Override
    public IGlobWebView createWebView(Context context) {
        return new X5GlobWebView(context);
    }

    @Override
    public IGlobWebIconDatabase createWebIconDatabase() {
        // Each call makes a new wrapper, but each wrapper captures WebIconDatabase.getInstance()
        // when it is constructed.
        return new X5GlobWebIconDatabase();
    }
}
