/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt, TBS), which no registry serves:
 * the answer to a page's JS prompt.
 */
package com.tencent.smtt.export.external.interfaces;

public class JsPromptResult {

    private String mResult;

    public void confirm() {
    }

    public void confirm(String result) {
        mResult = result;
    }

    public String getResult() { return mResult; }
}
