/*
 * Merges a draft map, a message map and a visibility flag into the single map shown for a
 * conversation. The draft map is returned unless it is empty, in which case the message map is
 * returned.
 */
package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func3;

class ResultMergeFunc implements Func3<ArrayMap<String, Object>,
        ArrayMap<String, Object>, Boolean, ArrayMap<String, Object>> {

    final ConversationItem2 item;
    final Context context;

    ResultMergeFunc(ConversationItem2 item, Context context) {
        this.item = item;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArrayMap<String, Object> call(
            ArrayMap<String, Object> draftMap, ArrayMap<String, Object> msgMap,
            Boolean isVisible) {
        // A draft takes precedence over the latest message
        if (draftMap.isEmpty()) {
            draftMap = msgMap;
        }
        // Notification depends only on the message map, even while a draft is displayed. It needs
        // a real message and isVisible true; a null isVisible throws on unboxing.
        if (msgMap.get("msg") != null && isVisible) {
            item.showNotification(context, msgMap);
        }
        return draftMap;
    }
}
