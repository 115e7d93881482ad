/*
 * Decides from a (no-disturb extension, flag) Pair whether the conversation counts as no-disturb.
 * The result is true only when the flag is false and the extension exists and reports no-disturb.
 * A true flag returns false before the extension is touched.
 */
package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;
import rx.functions.Func1;

class NoDisturbFilter implements Func1<Pair<IConversationExt_NoDisturb, Boolean>, Boolean> {
    final ConversationItem2 item;

    NoDisturbFilter(ConversationItem2 item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Boolean call(
            Pair<IConversationExt_NoDisturb, Boolean> pair) {
        return !pair.second.booleanValue() && pair.first != null && pair.first.isNoDisturb();
    }
}
