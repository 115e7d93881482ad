/*
 * Maps a (flag, text) Pair to its text element unchanged, discarding the Boolean; a null text
 * stays null.
 */
package com.nd.module_im.im.chatlist;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class ContentFunc implements Func1<Pair<Boolean, CharSequence>, CharSequence> {
    final ConversationItem2 item;

    ContentFunc(ConversationItem2 item) {
        this.item = item;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(Pair<Boolean, CharSequence> pair) {
        return pair.second;
    }
}
