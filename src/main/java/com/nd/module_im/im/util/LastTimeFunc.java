/*
 * Maps each time-tick event to a freshly computed last-time label for one message, so
 * getLastTimeText can update its label as ticks arrive.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.common.utils.TimeUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.functions.Func1;

final class LastTimeFunc implements Func1<Void, CharSequence> {
    final ISDPMessage message;

    LastTimeFunc(ISDPMessage message) {
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(Void v) {
        return getLastTime(v);
    }

    public CharSequence getLastTime(Void v) {
        // The upper 32 bits of getTime are taken as seconds and scaled to milliseconds, with no
        // threshold check.
        return TimeUtils.getVTLastTime((message.getTime() >> 32) * 1000, false);
    }

}
