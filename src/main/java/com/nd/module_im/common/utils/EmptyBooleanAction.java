/*
 * Action1 that accepts a Boolean result and does nothing with it, used where a Boolean result must
 * be consumed but needs no handling.
 */
package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * A noop action.
 */
final class EmptyBooleanAction implements Action1 {
    EmptyBooleanAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Object result) {
        ignoreResult((Boolean) result);
    }

    /**
     * Unboxing in !result means a null argument throws NullPointerException; true and false both
     * do nothing.
     */
    public void ignoreResult(Boolean result) {
        if (!result) {
            // NOOP
        }
    }
}
