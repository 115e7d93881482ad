/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt, TBS), which no registry serves:
 * a resource answered to the browser (mime type, encoding, data).
 */
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse {

    private final String mMimeType;
    private final InputStream mData;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        mMimeType = mimeType;
        mData = data;
    }

    public String getMimeType() { return mMimeType; }

    public InputStream getData() { return mData; }
}
