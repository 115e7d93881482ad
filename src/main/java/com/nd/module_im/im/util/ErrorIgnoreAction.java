/*
 * Error callback that prints the throwable's stack trace and stops there. A failed lookup ends the
 * chain and nothing else is notified.
 */
package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;
import rx.functions.Action1;

/**
 * A failed group-role lookup only gets logged; nothing is forwarded.
 */
class ErrorIgnoreAction implements Action1<Throwable> {
    final ChatForwardUtils.GroupSearchClickListener listener;

    ErrorIgnoreAction(ChatForwardUtils.GroupSearchClickListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
