/*
 * Holds a com.tencent.smtt WebResourceResponse behind IGlobWebResourceResponse.
 * getWebResourceResponse returns it as a plain Object, so callers must cast it back to the SDK
 * type before using it as a response.
 */
package com.nd.smartcan.webview.global.x5Imp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.outerInterface.IGlobWebResourceResponse;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class X5GlobWebResourceResponse implements IGlobWebResourceResponse {
    WebResourceResponse mWebResourceResponse;

    public X5GlobWebResourceResponse(WebResourceResponse webResourceResponse) {
        mWebResourceResponse = webResourceResponse;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object getWebResourceResponse() {
        return mWebResourceResponse;
    }
}
