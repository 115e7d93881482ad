/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt, TBS), which no registry serves:
 * the answer to a page's JS prompt.
 */
package com.tencent.smtt.export.external.interfaces;

public class JsPromptResult {

    private boolean mConfirmed;
    private String mResult;

    public void confirm() {
        mConfirmed = true;
    }

    public void confirm(String result) {
        mConfirmed = true;
        mResult = result;
    }

    public boolean isConfirmed() { return mConfirmed; }

    public String getResult() { return mResult; }
}
