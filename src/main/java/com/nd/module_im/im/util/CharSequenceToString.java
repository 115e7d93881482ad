/*
 * Converts each CharSequence to a String in an RxJava map step and passes null through unchanged;
 * loadMessageContent uses it on renderer notification text.
 */
package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

final class CharSequenceToString implements Func1<CharSequence, String> {
    CharSequenceToString() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String call(CharSequence o) {
        return toText(o);
    }

    public String toText(CharSequence o) {
        return o == null ? null : o.toString();
    }

}
