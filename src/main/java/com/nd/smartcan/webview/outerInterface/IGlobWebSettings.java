/*
 * Engine-neutral settings contract, so callers can configure a web view without importing either
 * engine's settings class. Each setter takes the engine's own kind of value, such as the int cache
 * and mixed-content modes.
 */
package com.nd.smartcan.webview.outerInterface;

/**
 * Settings of a web view, whatever browser engine it uses.
 */
public interface IGlobWebSettings {

    /**
     * mode is a bare int with no enum at this level, so each implementation decides which values
     * it accepts.
     */
    void setCacheMode(int mode);

    void setUseWideViewPort(boolean use);

    void setLoadWithOverviewMode(boolean overview);

    void setSupportZoom(boolean support);

    void setBuiltInZoomControls(boolean enabled);

    void setDisplayZoomControls(boolean enabled);

    void setJavaScriptEnabled(boolean flag);

    void setJavaScriptCanOpenWindowsAutomatically(boolean flag);

    void setAllowFileAccess(boolean allow);

    void setAllowFileAccessFromFileURLs(boolean allow);

    void setAllowUniversalAccessFromFileURLs(boolean allow);

    void setAppCachePath(String appCachePath);

    void setAppCacheEnabled(boolean flag);

    void setDatabasePath(String databasePath);

    void setDatabaseEnabled(boolean flag);

    void setDomStorageEnabled(boolean flag);

    void setDefaultTextEncodingName(String encoding);

    /**
     * Like the cache mode, this int is passed to the engine as it is, so its meaning comes from
     * the engine behind the implementation.
     */
    void setMixedContentMode(int mode);

    String getUserAgentString();

    void setUserAgentString(String ua);

    void setSavePassword(boolean save);
}
