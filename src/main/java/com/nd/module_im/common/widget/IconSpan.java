package com.nd.module_im.common.widget;

import android.content.Context;
import android.text.style.ImageSpan;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows a drawable resource in place of the characters it spans (e.g. the department-group icon
 * before a group name), aligned to the text baseline.
 */
public class IconSpan extends ImageSpan {

    public IconSpan(Context context, int drawableRes) {
        super(context, drawableRes, ImageSpan.ALIGN_BASELINE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
