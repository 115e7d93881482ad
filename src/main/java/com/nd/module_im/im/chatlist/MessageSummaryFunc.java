/*
 * Maps the latest message to an observable display map. With a message it defers to the item's
 * buildMessageItem; with none it emits one map whose "time" and "content" are empty.
 */
package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.functions.Func1;

class MessageSummaryFunc implements Func1<ISDPMessage, Observable<ArrayMap<String, Object>>> {
    final ConversationItem2 item;
    final Context context;
    final int flag;

    MessageSummaryFunc(ConversationItem2 item, Context context, int flag) {
        this.item = item;
        this.context = context;
        this.flag = flag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ArrayMap<String, Object>> call(
            ISDPMessage sdpMessage) {
        // This map has no "msg" entry, so ResultMergeFunc sends no notification for it.
        if (sdpMessage == null) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("time", "");
            map.put("content", "");
            return Observable.just(map);
        }
        return item.buildMessageItem(context, sdpMessage, flag);
    }
}
