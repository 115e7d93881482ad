package com.nd.android.sdp.im.boxparser.library.c;

import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A link in the text of a box message; a tap goes to the box's link handler.
 */
public class LinkClickSpan extends ClickableSpan {

    private final String href;

    public LinkClickSpan(String href) {
        this.href = href;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View widget) {
        OnSpanClick onSpanClick = Config.getConfig(widget).getOnSpanClick();
        if (onSpanClick != null) {
            onSpanClick.onClick(href);
        }
    }
}
