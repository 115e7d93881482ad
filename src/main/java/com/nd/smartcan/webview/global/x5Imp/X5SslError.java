package com.nd.smartcan.webview.global.x5Imp;

import android.net.http.SslCertificate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.tencent.smtt.export.external.interfaces.SslError;

/**
 * Exposes an X5 SslError through ISslError. Every method uses the wrapped error, so it must not be
 * null.
 */
public class X5SslError implements ISslError {

    private SslError sslError;

    public X5SslError(SslError sslError) {
        this.sslError = sslError;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Gets the SSL certificate associated with the error.
     * @return the SSL certificate associated with the error
     */
    @Override
    public SslCertificate getCertificate() {
        return sslError.getCertificate();
    }

    /**
     * Adds an error to the error set.
     */
    @Override
    public boolean addError(int error) {
        // Changes the wrapped error set, so later hasError and getPrimaryError calls see the added
        // error.
        return sslError.addError(error);
    }

    /**
     * Check if the error set contains the error.
     * @param error the error to check
     * @return true iff the error is contained in the error set
     */
    @Override
    public boolean hasError(int error) {
        return sslError.hasError(error);
    }

    /**
     * Gets the most severe SSL error in the error set.
     * @return the most severe SSL error in the error set
     */
    @Override
    public int getPrimaryError() {
        return sslError.getPrimaryError();
    }
}
