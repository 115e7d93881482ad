package com.nd.module_im.common.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows a ready drawable in place of the characters it spans; the caller sets the drawable's
 * bounds (size and offset) before building the span.
 */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
