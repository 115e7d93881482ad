/*
 * Error handler that only prints the throwable's stack trace, with no message shown to the user.
 */
package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

/**
 * Action to print error.
 *
 */
final class PrintErrorAction implements Action1 {
    PrintErrorAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override public void call(Object throwable) {
        printError((Throwable) throwable);
    }

    /**
     * A null throwable would throw NullPointerException here.
     */
    public void printError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
