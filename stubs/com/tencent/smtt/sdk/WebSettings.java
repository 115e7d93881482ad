/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt, TBS), which no registry serves:
 * the X5 WebSettings, backed by the system WebView's settings.
 */
package com.tencent.smtt.sdk;

public class WebSettings {

    private final android.webkit.WebSettings mSettings;

    public WebSettings(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    public void setCacheMode(int mode) { mSettings.setCacheMode(mode); }

    public void setUseWideViewPort(boolean use) { mSettings.setUseWideViewPort(use); }

    public void setLoadWithOverviewMode(boolean overview) { mSettings.setLoadWithOverviewMode(overview); }

    public void setSupportZoom(boolean support) { mSettings.setSupportZoom(support); }

    public void setBuiltInZoomControls(boolean enabled) { mSettings.setBuiltInZoomControls(enabled); }

    public void setDisplayZoomControls(boolean enabled) { mSettings.setDisplayZoomControls(enabled); }

    public void setJavaScriptEnabled(boolean flag) { mSettings.setJavaScriptEnabled(flag); }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) { mSettings.setJavaScriptCanOpenWindowsAutomatically(flag); }

    public void setAllowFileAccess(boolean allow) { mSettings.setAllowFileAccess(allow); }

    public void setAllowFileAccessFromFileURLs(boolean allow) { mSettings.setAllowFileAccessFromFileURLs(allow); }

    public void setAllowUniversalAccessFromFileURLs(boolean allow) { mSettings.setAllowUniversalAccessFromFileURLs(allow); }

    /** The system WebView has no application cache any more; the path is kept only. */
    public void setAppCachePath(String path) { mAppCachePath = path; }

    /**
     * This, setDatabasePath and setSavePassword are only stored and never read in this stub, so
     * the system WebView never sees them, unlike the X5 WebSettings, which applies them to its
     * engine.
     */
    public void setAppCacheEnabled(boolean flag) { mAppCacheEnabled = flag; }

    public void setDatabasePath(String path) { mDatabasePath = path; }

    public void setDatabaseEnabled(boolean flag) { mSettings.setDatabaseEnabled(flag); }

    public void setDomStorageEnabled(boolean flag) { mSettings.setDomStorageEnabled(flag); }

    public void setDefaultTextEncodingName(String encoding) { mSettings.setDefaultTextEncodingName(encoding); }

    public void setMixedContentMode(int mode) { mSettings.setMixedContentMode(mode); }

    public String getUserAgentString() { return mSettings.getUserAgentString(); }

    public void setUserAgentString(String ua) { mSettings.setUserAgentString(ua); }

    public void setSavePassword(boolean save) { mSavePassword = save; }

    private String mAppCachePath;
    private boolean mAppCacheEnabled;
    private String mDatabasePath;
    private boolean mSavePassword;
}
