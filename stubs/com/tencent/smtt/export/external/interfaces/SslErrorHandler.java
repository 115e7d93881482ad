/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt, TBS), which no registry serves:
 * the choice made on a page's SSL error.
 */
package com.tencent.smtt.export.external.interfaces;

public class SslErrorHandler {

    private Boolean mProceed;

    public void proceed() {
        mProceed = Boolean.TRUE;
    }

    public void cancel() {
        mProceed = Boolean.FALSE;
    }

    /** null until decided. */
    public Boolean getDecision() {
        return mProceed;
    }
}
