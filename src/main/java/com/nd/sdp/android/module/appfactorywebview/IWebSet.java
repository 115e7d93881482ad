package com.nd.sdp.android.module.appfactorywebview;

import android.webkit.WebSettings;

/**
 * 由使用方设置 WebView 的 WebSettings
 */
public interface IWebSet {

    /** @return 是否做了设置 */
    boolean doWebSetting(WebSettings settings);
}
