/*
 * Draws the single-character chevron used as a row's trailing arrow. It is 20sp grey text,
 * centred, with 4dp of padding on each side and none above or below.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import org.jsoup.nodes.Element;

/**
 * The "go on" arrow at the end of a box row.
 */
public class ArrowElement extends TextView {

    public ArrowElement(Context context, Element element) {
        super(context);
        setText("\u203A");
        setTextSize(20);
        setTextColor(Color.GRAY);
        setGravity(Gravity.CENTER);
        // dp2px returns a float; the int cast drops any fraction of the pixel value.
        int padding = (int) Utils.dp2px(context, 4);
        setPadding(padding, 0, padding, 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
