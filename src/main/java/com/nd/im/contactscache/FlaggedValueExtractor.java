/*
 * Maps a FlaggedValue to its value (second) and drops the success flag;
 * FlaggedValue.valueExtractor() creates one for Rx map steps.
 */
package com.nd.im.contactscache;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

final class FlaggedValueExtractor<T> implements Func1<FlaggedValue<T>, T> {

    FlaggedValueExtractor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public T call(FlaggedValue<T> flagged) {
        return flagged.second;
    }
}
