package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.text.Spanned;
import android.text.TextUtils;

import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import rx.functions.Func1;

/**
 * The draft as a row summary ("[草稿] text" and the draft time); empty without a draft.
 */
class DraftMapper implements Func1<Pair<IConversation, IConversationExt_Draft>, ArrayMap<String, Object>> {
    final AbstractConversationItem item;
    final Context context;
    final int clipLen;

    DraftMapper(AbstractConversationItem item, Context context, int clipLen) {
        this.item = item;
        this.context = context;
        this.clipLen = clipLen;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ArrayMap<String, Object> call(Pair<IConversation, IConversationExt_Draft> pair) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        IConversationExt_Draft draft = pair.second;
        if (draft != null && !TextUtils.isEmpty(draft.getDraft())) {
            String text = MessageUtils.convertToSpannable(draft.getDraft()).toString();
            map.put("content", IMStringUtils.getDraffSpannedContent(context, text, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
            map.put("time", TimeUtils.getVTLastTime((draft.getDraftTime() >> 32) * 1000L, false));
        }
        return map;
    }
}
