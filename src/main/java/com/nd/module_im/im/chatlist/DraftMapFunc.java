/*
 * Turns a conversation's draft extension into a display map. When a non-empty draft exists and the
 * conversation has no @ extension info, the map gets a formatted "content" and a "time" string;
 * otherwise it stays empty. An empty map is what ResultMergeFunc treats as having no draft.
 */
package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.TextUtils;

import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import rx.functions.Func1;

class DraftMapFunc implements Func1<IConversationExt_Draft, ArrayMap<String, Object>> {
    final ConversationItem2 item;
    final Context context;
    final int flag;

    DraftMapFunc(ConversationItem2 item, Context context, int flag) {
        this.item = item;
        this.context = context;
        this.flag = flag;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArrayMap<String, Object> call(
            IConversationExt_Draft extDraft) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        if (extDraft != null) {
            String draft = extDraft.getDraft();
            if (!TextUtils.isEmpty(draft)
                    && !ConversationUtils.isConversationWithAtExtInfo(item.conversation.getConversationId())) {
                Spannable spannable = MessageUtils.toSpannable(draft);
                // The draft is converted to a Spannable and then back to plain text before being
                // formatted.
                map.put("content", IMStringUtils.getDraffSpannedContent(context, spannable.toString(), flag));
                // The high 32 bits of the draft time hold seconds
                map.put("time", TimeUtils.getVTLastTime((extDraft.getDraftTime() >> 32) * 1000L, false));
            }
        }
        return map;
    }
}
