/*
 * A WebView subclass that reports page-load progress and page titles to an IWebViewCallback, keeps
 * bridge objects keyed by function name, and remembers the last title received for each URL.
 * OnWebSettingInitial must be called to apply the settings and install the chrome client; until
 * then no progress or title events reach the callback. On a finished load, a remembered title for
 * the current URL is sent again. goBack forgets the remembered title for whatever URL getUrl
 * reports afterwards.
 */
package com.nd.sdp.android.module.appfactorywebview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 这个接口不再使用
 */
@Deprecated
public class BaseWebView extends WebView {

    private static final String TAG = "BaseWebView";
    /**
     * Keyed by function name; registering the same name again replaces the earlier object.
     */
    private Map<String, Object> mJsBriges = new HashMap<String, Object>();
    private int mCurProgress = 0;
    private IWebViewCallback mWebViewCallback;
    private String mCurrentTitle;
    /**
     * Maps a URL to the last non-empty, changed title received for it, so onProgressChanged can
     * re-send that title when progress reaches 100.
     */
    private Map<String, String> mDataMap = new HashMap<String, String>();

    public BaseWebView(Context context) {
        super(context, null);
        // Boolean.FALSE unboxes to false, so the print never runs; it only references the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseWebView(Context context, AttributeSet arg1) {
        super(context, arg1);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean OnWebSettingInitial(IWebSet iWebSet) {
        // Settings are applied before the chrome client is installed, and their result is returned
        // unchanged.
        boolean isWebSet = iWebSet.doWebSetting(getSettings());

        setWebChromeClient(new WebChromeClient() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                String url = view.getUrl();
                mCurProgress = newProgress;
                changeLoadProgress();
                if (newProgress == 100) {
                    String deafultTitle = mDataMap.get(url);
                    // Skips the call when the remembered title already equals mCurrentTitle, so
                    // the callback does not get the same title twice.
                    if (!TextUtils.isEmpty(deafultTitle) && !deafultTitle.equals(mCurrentTitle)) {
                        mCurrentTitle = deafultTitle;
                        setTitle(deafultTitle);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String url = view.getUrl();
                // Empty titles and repeats of the current title are ignored and are not stored in
                // mDataMap.
                if (!TextUtils.isEmpty(title) && !title.equals(mCurrentTitle)) {
                    mCurrentTitle = title;
                    mDataMap.put(url, title);
                    setTitle(mCurrentTitle);
                }
            }
        });
        return isWebSet;
    }

    public boolean registeAppFactoryJSBridge(Object jsbrigeobj,
                                             String jsbrigefunc) {
        mJsBriges.put(jsbrigefunc, jsbrigeobj);
        return true;
    }

    public Object getJsBridgeClassInstance(String jsbrigefunc) {
        // Returns null for a name that was never registered.
        if (mJsBriges.containsKey(jsbrigefunc))
            return mJsBriges.get(jsbrigefunc);
        return null;
    }

    public void changeLoadProgress() {
        if (mWebViewCallback != null) {
            mWebViewCallback.isDoLoading(mCurProgress);
        }
    }

    public void setWebViewCallback(IWebViewCallback webViewCallback) {
        this.mWebViewCallback = webViewCallback;
    }

    public void setTitle(String title) {
        // With no callback set, the title is dropped and nothing is logged.
        if (mWebViewCallback != null) {
            Logger.d(TAG, "setTitle : title = " + title);
            mWebViewCallback.onReceivedTitle(title);
        }
    }

    @Override
    public void goBack() {
        super.goBack();
        String url = getUrl();
        if(mDataMap.containsKey(url)){
            mDataMap.remove(url);
        }
    }
}
