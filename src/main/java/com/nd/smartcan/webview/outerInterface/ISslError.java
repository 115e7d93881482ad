package com.nd.smartcan.webview.outerInterface;

import android.net.http.SslCertificate;

/**
 * SSL errors of a page's certificate.
 */
public interface ISslError {

    SslCertificate getCertificate();

    boolean addError(int error);

    boolean hasError(int error);

    int getPrimaryError();
}
