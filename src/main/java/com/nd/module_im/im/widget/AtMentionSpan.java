package com.nd.module_im.im.widget;

import android.text.style.ForegroundColorSpan;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Marks an "@name " run in the input box; {@code uid} is the mentioned user ("all" for everyone).
 */
public class AtMentionSpan extends ForegroundColorSpan {
    public final String uid;

    public AtMentionSpan(String uid) {
        super(0xFF38ADFF);
        this.uid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
