/*
 * Adapts a com.tencent.smtt JsPromptResult to IGlobJsPromptResult by forwarding both confirm
 * variants to the wrapped object, so shared prompt-handling code can answer a JavaScript prompt
 * with or without a result string.
 */
package com.nd.smartcan.webview.global.x5Imp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.webview.outerInterface.IGlobJsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;

public class X5GlobJsPromptResult implements IGlobJsPromptResult {
    JsPromptResult mJsPromptResult;

    public X5GlobJsPromptResult(JsPromptResult jsPromptResult) {
        mJsPromptResult = jsPromptResult;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void confirm(String result) {
        mJsPromptResult.confirm(result);
    }

    @Override
    public void confirm() {
        mJsPromptResult.confirm();
    }
}
