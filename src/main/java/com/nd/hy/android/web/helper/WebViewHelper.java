/*
 * Wraps one WebView so calls can be chained, each returning the same helper. with creates the
 * helper, and each method acts on the wrapped view at once. Calling loadUrl after
 * applyDefaultSettings and setWebViewClient makes the first page load under those settings and
 * that client.
 */
package com.nd.hy.android.web.helper;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Sets up a web view in a chain: default settings (JavaScript, DOM storage, fit to the screen),
 * the client, then the page to load.
 */
public final class WebViewHelper {

    private final WebView webView;

    private WebViewHelper(WebView webView) {
        this.webView = webView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static WebViewHelper with(WebView webView) {
        return new WebViewHelper(webView);
    }

    /**
     * The lint suppression covers enabling JavaScript. A wide viewport with overview mode zooms
     * pages laid out wider than the screen out to fit. utf-8 is used for pages that name no
     * encoding.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public WebViewHelper applyDefaultSettings() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        return this;
    }

    public WebViewHelper setWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
        return this;
    }

    public WebViewHelper loadUrl(String url) {
        webView.loadUrl(url);
        return this;
    }
}
