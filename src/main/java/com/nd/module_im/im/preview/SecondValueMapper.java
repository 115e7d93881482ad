/*
 * Drops the flag in getNotificationText after language replacement, emitting only the body text
 * that the notification shows.
 */
package com.nd.module_im.im.preview;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class SecondValueMapper implements Func1<Pair<Boolean, CharSequence>, CharSequence> {
    final AbstractMessagePreview owner;

    SecondValueMapper(AbstractMessagePreview owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(Pair<Boolean, CharSequence> pair) {
        return pair.second;
    }
}
