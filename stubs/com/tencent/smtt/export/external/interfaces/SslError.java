/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt, TBS), which no registry serves:
 * the SSL errors of a page's certificate.
 */
package com.tencent.smtt.export.external.interfaces;

import android.net.http.SslCertificate;

public class SslError {

    private final SslCertificate mCertificate;
    private int mErrors;

    public SslError(int error, SslCertificate certificate) {
        mCertificate = certificate;
        addError(error);
    }

    public SslCertificate getCertificate() {
        return mCertificate;
    }

    public boolean addError(int error) {
        boolean ok = error >= 0 && error < 6;
        if (ok) {
            mErrors |= 1 << error;
        }
        return ok;
    }

    public boolean hasError(int error) {
        return error >= 0 && error < 6 && (mErrors & (1 << error)) != 0;
    }

    /** The most severe error. */
    public int getPrimaryError() {
        for (int e = 5; e >= 0; e--) {
            if (hasError(e)) {
                return e;
            }
        }
        return -1;
    }
}
