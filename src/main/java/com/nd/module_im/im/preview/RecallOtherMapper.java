/*
 * Builds the recall notice for a message recalled by someone else. The looked-up name is used if
 * not empty, otherwise the message's sender id. The flag is always true, as in the other recall
 * cases.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Func1;

final class RecallOtherMapper implements Func1<CharSequence, Pair<Boolean, CharSequence>> {
    final ISDPMessage message;
    final Context context;

    RecallOtherMapper(ISDPMessage message, Context context) {
        this.message = message;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(CharSequence in) {

        String sender = this.message.getSender();
        if (!TextUtils.isEmpty(in)) {
            sender = in.toString();
        }
        return  Pair.create(true, this.context.getString(R.string.im_chat_recall_other, sender));
    }
}
