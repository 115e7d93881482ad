package com.nd.smartcan.webview.outerInterface;

/**
 * The answer to a page's JS prompt.
 */
public interface IGlobJsPromptResult {

    void confirm(String result);

    void confirm();
}
