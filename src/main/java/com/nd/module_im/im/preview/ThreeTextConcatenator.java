/*
 * Joins the @-me text, the sender prefix and the body as one String. Because toString is used,
 * spans on any of the parts are lost.
 */
package com.nd.module_im.im.preview;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func3;

class ThreeTextConcatenator implements Func3<CharSequence, CharSequence, CharSequence, CharSequence> {
    final AbstractMessagePreview owner;

    ThreeTextConcatenator(AbstractMessagePreview owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence prefix, CharSequence suffix, CharSequence third) {
        return prefix.toString() + suffix.toString() + third;
    }
}
