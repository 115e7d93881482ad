package com.nd.module_im.im.util;

import rx.functions.Action1;

/**
 * A failed group-role lookup only gets logged; nothing is forwarded.
 */
class ErrorIgnoreAction implements Action1<Throwable> {
    final ChatForwardUtils.GroupSearchClickListener listener;

    ErrorIgnoreAction(ChatForwardUtils.GroupSearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
