/*
 * Used by renderAt: returns the sender's display name followed by a full-width colon, falling back
 * to the message's raw sender id when the looked-up name is null or empty.
 */
package com.nd.module_im.im.preview;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Func1;

class SenderColonMapper implements Func1<CharSequence, CharSequence> {
    final AbstractMessagePreview owner;
    final ISDPMessage message;

    SenderColonMapper(AbstractMessagePreview owner, ISDPMessage message) {
        this.owner = owner;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence displayName) {
        String name = this.message.getSender();
        if (!TextUtils.isEmpty(displayName)) {
            name = displayName.toString();
        }
        return name + "：";
    }
}
