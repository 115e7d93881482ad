/*
 * Same AND of the captured flag with the replaced pair's flag as FlagAndPairMapper, but used in
 * getContentText through ReplacedPairMapperAlt; the replaced text passes through unchanged.
 */
package com.nd.module_im.im.preview;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class FlagAndPairMapperAlt implements Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>> {
    final ReplacedPairMapperAlt parent;
    final boolean flag;

    FlagAndPairMapperAlt(ReplacedPairMapperAlt parent, boolean flag) {
        this.parent = parent;
        this.flag = flag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> pair) {
        return Pair.create(Boolean.valueOf(this.flag && pair.first.booleanValue()), pair.second);
    }
}
