package com.nd.module_im.im.util;

import java.util.List;

import rx.functions.Func1;

/**
 * Lets only non-empty lists through.
 */
class NonEmptyListFilter implements Func1<List<?>, Boolean> {

    @Override
    public Boolean call(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
