/*
 * Returns the looked-up display name followed by a full-width colon, using the sender id when the
 * name is null or empty. Example: an empty name with sender "123" gives "123：".
 */
package com.nd.module_im.im.preview;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class NameColonMapper implements Func1<CharSequence, CharSequence> {

    final String sender;
    final AbstractMessagePreview owner;

    NameColonMapper(AbstractMessagePreview owner, String sender) {
        this.owner = owner;
        this.sender = sender;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public CharSequence call(CharSequence in) {
        String name = this.sender;
        if (!TextUtils.isEmpty(in)) {
            name = in.toString();
        }
        return name + "：";
    }
}
