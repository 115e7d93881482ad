/*
 * Rx Transformer that returns the observable it is given unchanged, for use with compose where no
 * transformation is wanted.
 */
package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Identity function.
 */
final class IdentityFunc implements Observable.Transformer {
    IdentityFunc() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object o) {
        return identity((Observable)o);
    }

    public Observable identity(Observable observable) {
        return observable;
    }
};
