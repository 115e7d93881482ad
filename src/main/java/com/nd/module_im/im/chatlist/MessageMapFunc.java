/*
 * Packs a formatted time and a preview text into a map under "time" and "content", together with
 * the message captured at construction under "msg". ResultMergeFunc checks the "msg" entry to
 * decide whether to notify.
 */
package com.nd.module_im.im.chatlist;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Func2;

class MessageMapFunc implements Func2<CharSequence, CharSequence, ArrayMap<String, Object>> {
    final ConversationItem2 item;
    final ISDPMessage message;
    MessageMapFunc(ConversationItem2 item, ISDPMessage sdpMessage) {
        this.item = item;
        this.message = sdpMessage;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArrayMap<String, Object> call(
            CharSequence timeString, CharSequence preview) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("msg", message);
        map.put("time", timeString);
        map.put("content", preview);
        return map;
    }
}
