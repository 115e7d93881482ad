package com.nd.smartcan.webview.outerInterface;

import android.view.View;

import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

/**
 * What the AppFactory injects into a web page host: page navigation for the page's JS, and the web
 * view (e.g. for screenshots).
 */
public interface IAppFactoryInjectInterface {

    /** Opens a page; the JSON answer text ({"result":…}). */
    String goPage(INativeContext context, JSONObject param);

    /** Opens a page for a result; answers through the context. */
    void goPageForResult(INativeContext context, JSONObject param);

    View getWebViewInstance();
}
