/*
 * Filter predicate for getDisplayText2: passes through only the pairs whose flag is true.
 */
package com.nd.module_im.im.preview;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class FirstValueMapper implements Func1<Pair<Boolean, CharSequence>, Boolean> {
    final AbstractMessagePreview owner;

    FirstValueMapper(AbstractMessagePreview owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(Pair<Boolean, CharSequence> pair) {
        return pair.first;
    }
}
