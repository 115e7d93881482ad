package com.nd.im.contactscache;

import android.support.v4.util.Pair;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A display name with its success flag (first: found, second: the name). {@link DisplayNameResult} is this
 * value as the contact caches hand it out.
 */
public class DisplayNameValue extends Pair<Boolean, CharSequence> {
    public DisplayNameValue(Boolean flag, CharSequence name) {
        super(flag, name);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
