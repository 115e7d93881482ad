/*
 * Shows a web page under a header title. initViews runs from the base screen's set-up after the
 * layout is set. It reads the title and url extras, turns on JavaScript, and installs a plain
 * WebViewClient. It loads the url only when the url is non-empty. The header back button closes
 * the screen at once, while the system back key first walks back through the page history.
 */
package com.nd.hy.android.hermes.assist.view.adactivty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows an ad's (or a message's) web page: the "url" extra, under the "title" extra. Links stay
 * inside the page; back goes back in the page's history first.
 */
public class AdvertisementActivity extends AssistActivity implements View.OnClickListener {

    private WebView webView;

    public AdvertisementActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        TextView titleView = findView(R.id.tv_ad_title);
        titleView.setText(title);
        findView(R.id.iv_ad_back).setOnClickListener(this);
        webView = findView(R.id.wv_ad);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, a clicked link would open in another app instead of this
        // WebView.
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ad_back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when the page has no earlier history entry.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
