/*
 * Draws a full-width horizontal rule, 1dp high, coloured from the element's inline styles. If the
 * colour is missing or unparseable, the rule stays the default light grey 0xFFE0E0E0.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import org.jsoup.nodes.Element;

import java.util.HashMap;

/**
 * A horizontal rule of a box: 1dp, in its border or background colour (light grey by default).
 */
public class HrElement extends View {

    public HrElement(Context context, Element element, Config config) {
        super(context);
        // The width is MATCH_PARENT so the rule spans its container; the 1dp height is converted
        // to pixels and truncated.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Utils.dp2px(context, 1)));
        int color = 0xFFE0E0E0;
        HashMap<String, String> styles = Utils.getStyles(element);
        // border-color takes precedence whenever it is present; if it then fails to parse,
        // background-color is not tried and the default grey stays.
        String value = styles.containsKey("border-color") ? styles.get("border-color") : styles.get("background-color");
        if (value != null) {
            try {
                color = Color.parseColor(value.trim());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        setBackgroundColor(color);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
