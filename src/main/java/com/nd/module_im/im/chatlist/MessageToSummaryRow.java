package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.functions.Func1;

/**
 * The row summary (time and preview) of the newest folded message; empty without one.
 */
class MessageToSummaryRow implements Func1<ISDPMessage, Observable<ArrayMap<String, Object>>> {
    final AbstractConversationItem item;
    final Context context;
    final int clipLen;

    MessageToSummaryRow(AbstractConversationItem item, Context context, int clipLen) {
        this.item = item;
        this.context = context;
        this.clipLen = clipLen;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ArrayMap<String, Object>> call(ISDPMessage message) {
        if (message == null) {
            return Observable.just(new ArrayMap<String, Object>());
        }
        return item.buildMessageItem(context, message, clipLen);
    }
}
