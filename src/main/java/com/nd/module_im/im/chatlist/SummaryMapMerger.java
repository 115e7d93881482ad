package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func2;

/**
 * A draft takes precedence over the newest message.
 */
class SummaryMapMerger implements Func2<ArrayMap<String, Object>, ArrayMap<String, Object>, ArrayMap<String, Object>> {
    final AbstractConversationItem item;
    final Context context;

    SummaryMapMerger(AbstractConversationItem item, Context context) {
        this.item = item;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArrayMap<String, Object> call(ArrayMap<String, Object> draftMap, ArrayMap<String, Object> messageMap) {
        return draftMap == null || draftMap.isEmpty() ? messageMap : draftMap;
    }
}
