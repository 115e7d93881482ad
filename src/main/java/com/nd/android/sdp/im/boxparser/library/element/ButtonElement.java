/*
 * Turns a "btn-default" element into a Button that shows the element's text and takes its colours
 * from the inline background-color and color styles. When tapped, it reports its data-href to the
 * box's OnSpanClick. A button without a data-href gets no click listener.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import org.jsoup.nodes.Element;

import java.util.HashMap;

/**
 * A button of a box ("btn-default"): its text, colours from its style, and its data-href.
 */
public class ButtonElement extends Button implements View.OnClickListener {

    private final String href;
    private final Config config;

    public ButtonElement(Context context, Element element, Config config) {
        super(context);
        this.config = config;
        this.href = Utils.unescapeXml(element.attr("data-href"));
        setText(element.text());
        HashMap<String, String> styles = Utils.getStyles(element);
        // Both colours share one try block: if background-color fails to parse, Color.parseColor
        // throws and the text colour is skipped as well, so the button keeps its default look.
        try {
            if (styles.containsKey("background-color")) {
                setBackgroundColor(Color.parseColor(styles.get("background-color").trim()));
            }
            if (styles.containsKey("color")) {
                setTextColor(Color.parseColor(styles.get("color").trim()));
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Only a non-empty href makes the button clickable; jsoup's attr gives an empty string for
        // a missing attribute.
        if (!TextUtils.isEmpty(href)) {
            setOnClickListener(this);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The config passed at construction is preferred. Without one, the box's config is found
        // by walking up the view parents, which reaches the BoxView only once the button is
        // attached.
        OnSpanClick onSpanClick = (config != null ? config : Config.getConfig(this)).getOnSpanClick();
        if (onSpanClick != null) {
            onSpanClick.onClick(href);
        }
    }
}
