/*
 * A WebView whose setContent loads an HTML string as the whole page, and treats null as an empty
 * page.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A web view that shows a rich-text (HTML) fragment, such as a course introduction.
 */
public class RichWebview extends WebView {

    public RichWebview(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RichWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setContent(String html) {
        // Null becomes an empty string, so a missing fragment loads a blank page instead of
        // passing null on; the markup is read as UTF-8 HTML.
        loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
