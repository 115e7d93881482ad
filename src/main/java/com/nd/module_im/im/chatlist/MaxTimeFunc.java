/*
 * Combines two times into the larger, e.g. (1200, 3500) gives 3500; a null argument throws on
 * unboxing.
 */
package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

class MaxTimeFunc implements Func2<Long, Long, Long> {
    final ConversationItem2 item;

    MaxTimeFunc(ConversationItem2 item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Long call(Long t, Long u) {
        return Math.max(t.longValue(), u.longValue());
    }
}
