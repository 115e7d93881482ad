/*
 * Shows a web page in a WebView under a header bar with back, close and share buttons. afterCreate
 * binds the views and wires the listeners, then sets shareUrl from AppConfig.COMMUNITY_URL. It
 * then loads that URL through WebViewHelper with a client that keeps every link inside the WebView
 * and counts each new URL in visitedUrls and visitCount. The header back button and the hardware
 * back key step back in WebView history only when two steps back are possible; otherwise the
 * button finishes the activity and the key is left unhandled. The share button opens a
 * ShareFragment for shareUrl with this activity as listener, and its three callbacks do nothing.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.hy.up91.android.edu.base.config.AppConfig;
import com.nd.hy.android.web.helper.WebViewHelper;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.fragment.ShareFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CommunityActivity extends AssistActivity implements View.OnClickListener, View.OnKeyListener, PlatformActionListener {

    /** 分享链接 */
    private String shareUrl;

    WebView webView;

    ImageButton backButton;

    ImageButton closeButton;

    ImageButton shareButton;

    TextView titleView;

    /** 浏览过的url */
    private ArrayList<String> visitedUrls;

    /** 点击后退键的时候，标记 */
    private boolean backPressed;

    /**
     * Counts distinct URLs only, so visiting a, b, a, c gives 3. A value of 5 or more makes the
     * back button reveal the close button.
     */
    int visitCount = 0;

    public CommunityActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        webView = (WebView) findView(R.id.wv_community);
        backButton = (ImageButton) findView(R.id.ib_back);
        closeButton = (ImageButton) findView(R.id.ib_close);
        shareButton = (ImageButton) findView(R.id.tv_header_share);
        titleView = (TextView) findView(R.id.tv_header_title);

        initViews();
        initUrl();

        WebViewHelper.with(webView)
            .applyDefaultSettings()
            .setWebViewClient(new WebViewClient(){
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads the link in this same WebView and returns true, so the page never
                    // leaves this screen. Repeated URLs are loaded but not counted again.
                    webView.loadUrl(url);
                    if (!visitedUrls.contains(url)){
                        visitedUrls.add(url);
                        visitCount++;
                    }
                    return true;
                }
            })
            .loadUrl(shareUrl);
    }

    private void initViews() {

        visitedUrls = new ArrayList<>();

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        webView.copyBackForwardList();

        webView.setOnKeyListener(this);

    }

    private void initUrl() {
        shareUrl = AppConfig.COMMUNITY_URL;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.ib_back:

                /** 标记后退键的处理 */
                backPressed = true;

                /** 跳转次数较多时显示关闭按钮，并调整标题位置 */
                if (visitCount >= 5) {
                    closeButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.setMargins(AssistUtils.dpToPx(this, 104),0,0,0);
                    titleView.setLayoutParams(layoutParams);
                }

                // canGoBackOrForward(-2) needs at least two pages behind the current one. With
                // history [home, p1] while on p1, canGoBack is true but -2 is false, so the
                // activity finishes instead of returning to home.
                if (webView.canGoBack() && webView.canGoBackOrForward(-2)){
                    webView.goBack();
                }else {
                    finish();
                }

                break;

            case R.id.tv_header_share:
                ShareFragment shareFragment = new ShareFragment();
                Bundle bundle = new Bundle();
                bundle.putString("share_url", shareUrl);
                shareFragment.setArguments(bundle);
                shareFragment.show(getSupportFragmentManager(), ShareFragment.TAG);
                // The listener is attached after show, and ShareSDK is initialised after the
                // dialog is already shown.
                shareFragment.setActionListener(this);
                ShareSDK.initSDK(this);
                break;
        }

    }


    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean flag = false;
        // Reacting only to ACTION_DOWN keeps one key press, which produces both a down and an up
        // event, from going back twice.
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            if (keyCode == KeyEvent.KEYCODE_BACK){
                // Uses the same two-steps-back rule as the header button. It returns true only
                // when it navigated; otherwise the back key passes on to the activity's default
                // handling.
                if (webView.canGoBack() && webView.canGoBackOrForward(-2)){
                    webView.goBack();
                    flag = true;
                }
            }
        }

        return flag;
    }
}
