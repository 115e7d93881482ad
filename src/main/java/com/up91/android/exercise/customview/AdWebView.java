/*
 * Renders a list of ad entries inside this WebView, either by loading the first entry's address as
 * a page or by building an HTML document of raw markup or linked images. After rendering it
 * becomes visible and reports the shown addresses to the listener. loadAd only registers this view
 * as the result's load listener, so drawing happens later through onAdReady, while bind and showAd
 * draw at once. showAd refills the two address lists that the click handler set up in init reads.
 */
package com.up91.android.exercise.customview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.hermes.assist.listener.IThirdAdListener;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.ad.AdDisplayData;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner that shows the ads of an ad result (its pictures, or its page) once they are loaded,
 * tells the listener when they are shown and tapped, and opens a tapped ad in the browser.
 * The display style is the ad position the banner is in (6 question page, 7 lists).
 */
public class AdWebView extends WebView implements AdResDealResult.AdLoadListener {

    /**
     * Receives the shown and clicked address lists; it may stay null, and then both reports are
     * skipped.
     */
    private IThirdAdListener iThirdAdListener;
    private int displayStyle;
    /**
     * Refilled by each showAd call that has ads; the listener is always handed copies, so a later
     * refill does not change a list it kept.
     */
    private final List<String> shownUrls = new ArrayList<>();
    /**
     * Holds only non-null click addresses, so it can be shorter than shownUrls; the whole list is
     * reported on any tap, not just the tapped link's address.
     */
    private final List<String> clickUrls = new ArrayList<>();

    public AdWebView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (iThirdAdListener != null) {
                    // Reported before the open attempt, so a tap counts as a click even when no
                    // app can open the address.
                    iThirdAdListener.onAdClicked(new ArrayList<>(clickUrls));
                }
                try {
                    // NEW_TASK lets the start work when the view's context is not an Activity; a
                    // failure such as no app for the address is only printed.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true keeps the WebView on the ad instead of navigating to the link.
                return true;
            }
        });
    }

    public void setiThirdAdListener(IThirdAdListener iThirdAdListener) {
        this.iThirdAdListener = iThirdAdListener;
    }

    /**
     * Loads the ad pictures (or takes a page ad as it is) and shows them when ready.
     */
    public void loadAd(AdResDealResult adResDealResult, int displayStyle) {
        // Stored so that onAdReady can later pass the same style back into showAd.
        this.displayStyle = displayStyle;
        if (adResDealResult != null) {
            // With a null result nothing is registered and the visibility is left as it was.
            adResDealResult.setiAdLoadListener(this);
        }
    }

    @Override
    public void onAdReady(AdResDealResult dealResult) {
        showAd(dealResult, displayStyle);
    }

    @Override
    public void onAdFailed() {
        // Only hides the banner; the address lists keep the last shown ad's values.
        setVisibility(View.GONE);
    }

    public void bind(AdResDealResult adResDealResult, int displayStyle) {
        showAd(adResDealResult, displayStyle);
    }

    /**
     * Shows the ads of the result at once.
     */
    public void showAd(AdResDealResult adResDealResult, int displayStyle) {
        this.displayStyle = displayStyle;
        List<AdDisplayData> list = adResDealResult == null ? null : adResDealResult.getAdDisplayDataList();
        // Returns before the lists are cleared or the listener is called, so an earlier ad's
        // addresses stay in use by the click handler.
        if (list == null || list.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        shownUrls.clear();
        clickUrls.clear();
        for (AdDisplayData data : list) {
            // Every ad address is recorded, null or not.
            shownUrls.add(data.getAdUrl());
            if (data.getClickUrl() != null) {
                clickUrls.add(data.getClickUrl());
            }
        }
        // isUrl is checked before isHtmlAd, and only the first entry's address is loaded even
        // though all of them were reported as shown.
        if (adResDealResult.isUrl()) {
            loadUrl(list.get(0).getAdUrl());
        } else {
            StringBuilder html = new StringBuilder("<html><body style=\"margin:0\">");
            for (AdDisplayData data : list) {
                if (adResDealResult.isHtmlAd()) {
                    // For HTML ads the getAdUrl text is the markup itself and goes into the page
                    // unchanged.
                    html.append(data.getAdUrl());
                } else {
                    // Example: pictures a1 with click c1 and a2 with none give links to c1 and a2;
                    // shownUrls is [a1, a2] and clickUrls is [c1].
                    html.append("<a href=\"").append(data.getClickUrl() == null ? data.getAdUrl() : data.getClickUrl())
                            .append("\"><img style=\"width:100%\" src=\"").append(data.getAdUrl()).append("\"/></a>");
                }
            }
            loadDataWithBaseURL(null, html.append("</body></html>").toString(), "text/html", "utf-8", null);
        }
        // Shown and reported right after loading starts, not when the page finishes; every call
        // reports again.
        setVisibility(View.VISIBLE);
        if (iThirdAdListener != null) {
            iThirdAdListener.onAdShown(new ArrayList<>(shownUrls));
        }
    }
}
