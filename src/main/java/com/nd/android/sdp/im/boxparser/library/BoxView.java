package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.element.Loadable;
import com.nd.android.sdp.im.boxparser.library.element.ViewFactory;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.sdp.imapp.fix.Hack;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Shows a box (card) message: its HTML of rows ("row"), columns ("col-N"), rules, images,
 * buttons and text, as views.
 */
public class BoxView extends LinearLayout {

    private Config config = new Config();

    public BoxView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /** Builds the views of the box HTML; elements that cannot be shown are left out. */
    public void setData(String html) {
        removeAllViews();
        if (TextUtils.isEmpty(html)) {
            return;
        }
        Document document = Jsoup.parse(html);
        for (Element element : document.body().children()) {
            try {
                View view = ViewFactory.createView(getContext(), element, config);
                addView(view);
                if (view instanceof Loadable) {
                    ((Loadable) view).render();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /** The plain text of a box message, for previews. */
    public static CharSequence parseMsgSummary(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Jsoup.parse(html).text().trim();
    }
}
