package com.nd.android.sdp.im.common.emotion.library.span;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import com.nd.sdp.imapp.fix.Hack;

/**
 * An emotion shown in a text in place of its code; it keeps the code it stands for.
 */
public class EmotionSpan extends ImageSpan {

    private final String mCode;

    public EmotionSpan(Drawable drawable, String code) {
        super(drawable, code, ALIGN_BOTTOM);
        mCode = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return mCode;
    }
}
