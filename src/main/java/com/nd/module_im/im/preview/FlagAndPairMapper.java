/*
 * ANDs the flag captured before language replacement with the flag of the replaced pair. Example:
 * captured false and replaced true give false. The text is kept as replaced.
 */
package com.nd.module_im.im.preview;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

final class FlagAndPairMapper implements Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>> {

    final boolean flag;
    final ReplacedPairMapper parent;
 
    FlagAndPairMapper(ReplacedPairMapper parent, boolean flag) {
        this.parent = parent;
        this.flag = flag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> in) {
        return Pair.create(flag && in.first, in.second);
    }
}
