/*
 * Rx predicate that is true only for a list that is neither null nor empty, so a filter drops both
 * kinds.
 */
package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;
import java.util.List;

import rx.functions.Func1;

/**
 * Lets only non-empty lists through.
 */
class NonEmptyListFilter implements Func1<List<?>, Boolean> {

    NonEmptyListFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
