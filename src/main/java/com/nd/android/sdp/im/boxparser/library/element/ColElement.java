/*
 * Lays out one "col-N" column of a box row as a vertical LinearLayout weighted N out of six.
 * render(), called once the column has been added, takes one of two paths. A lone image, button or
 * arrow child is handed to ViewFactory. Otherwise it builds a TextView styled from the column's
 * inline color, font-size and text-align, and fills it asynchronously: the emitter runs on an io
 * thread and the result is set on the main thread. Spanner does the HTML parsing, replacing Html's
 * URLSpans with LinkClickSpans so taps reach the box's link handler.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.a.ImageTagHandler;
import com.nd.android.sdp.im.boxparser.library.c.LinkClickSpan;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A column ("col-N", N of 6) of a box row: a single image, button or arrow element, or else its
 * HTML as text with links.
 */
public class ColElement extends LinearLayout implements Loadable {

    final Context context;
    final Element element;
    private final int columns;

    public ColElement(Context context, Element element) {
        super(context);
        this.context = context;
        this.element = element;
        // The column count is worked out once from the class attribute and also passed to
        // ViewFactory for a lone block child.
        this.columns = parseColumns(element.attr("class"));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight N lets a horizontal row split its width by weight; for example,
        // col-2 and col-4 in one row get one third and two thirds.
        setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, columns));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** "col-3" gives 3; 6 (a full row) when no number is given. */
    static int parseColumns(String cls) {
        if (cls != null) {
            for (String part : cls.split("\\s+")) {
                if (part.startsWith("col-")) {
                    String digits = part.replaceAll("[^0-9]", "");
                    if (!digits.isEmpty()) {
                        return Math.max(1, Math.min(6, Integer.parseInt(digits)));
                    }
                }
            }
        }
        return 6;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This runs on attach because the config is found by walking up to the BoxView, which
        // needs a parent; auto width then swaps the weighted params for natural width.
        if (Config.getConfigable(this).isAutoWidth()) {
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void render() {
        Elements children = element.children();
        // Only a single child carrying one of the block classes takes this path; several children,
        // or text mixed with such a child, fall through to the text path.
        if (children.size() == 1 && isBlock(children.get(0))) {
            addView(ViewFactory.createViewFromElements(context, children, columns, Config.getConfig(this)));
            return;
        }
        TextView view = new TextView(context);
        HashMap<String, String> styles = Utils.getStyles(element);
        // An unparseable colour is logged and the text keeps its default colour.
        try {
            if (styles.containsKey("color")) {
                view.setTextColor(Color.parseColor(styles.get("color").trim()));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (styles.containsKey("font-size")) {
            try {
                // Everything except digits and dots is stripped, so "14px" and "14sp" both become
                // 14 sp; the unit is ignored.
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(styles.get("font-size").replaceAll("[^0-9.]", "")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        String align = styles.get("text-align");
        if (align != null) {
            align = align.trim();
            // Any value other than center or right, including left or justify, aligns the text to
            // the start.
            view.setGravity("center".equals(align) ? Gravity.CENTER_HORIZONTAL : "right".equals(align) ? Gravity.END : Gravity.START);
        }
        // LinkMovementMethod is what lets the LinkClickSpans receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The TextView is added empty and filled later, so the box lays out before parsing
        // finishes; errors from the chain go to ThrowableLogger.
        Observable.create(new SpannableEmitter(this, view))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TextViewSetter(this, view), new ThrowableLogger(this));
    }

    private static boolean isBlock(Element e) {
        // These four classes mark the children that render() hands to ViewFactory instead of
        // rendering as text.
        return e.hasClass("img-square") || e.hasClass("btn-default") || e.hasClass("arrow-default") || e.hasClass("img-circle");
    }

    /** Turns the column's HTML into text; links become {@link LinkClickSpan}s. */
    Spanner createSpanner(TextView view, Context context, Html.ImageGetter imageGetter) {
        return new Spanner(imageGetter);
    }

    static class Spanner {
        private final Html.ImageGetter imageGetter;

        Spanner(Html.ImageGetter imageGetter) {
            this.imageGetter = imageGetter;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        Spannable parse(String html) {
            // Html.fromHtml turns the markup into styled text and loads <img> sources through
            // imageGetter; null or empty HTML gives empty text.
            SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(
                    TextUtils.isEmpty(html) ? "" : html, imageGetter, new ImageTagHandler()));
            // Each URLSpan is replaced over the same range, so the link text stays in place and a
            // tap goes through Config's OnSpanClick instead of opening the URL.
            for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);
                text.setSpan(new LinkClickSpan(Utils.unescapeXml(span.getURL())), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Html adds a line break after block tags; the last one would leave an empty line.
            while (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
                text.delete(text.length() - 1, text.length());
            }
            return text;
        }
    }

}
