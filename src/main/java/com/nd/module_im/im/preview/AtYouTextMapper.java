/*
 * Maps a looked-up display name to the "user at you" notice for a single sender, using the sender
 * uid when the name is null or empty; the stored colour hex becomes the first format argument.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class AtYouTextMapper implements Func1<CharSequence, String> {

    final Context context;
    final String colorHex;
    final String senderUid;
    final AbstractMessagePreview owner;

    AtYouTextMapper(AbstractMessagePreview owner, String senderUid, Context context, String colorHex) {
        this.owner = owner;
        this.senderUid = senderUid;
        this.context = context;
        this.colorHex = colorHex;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String call(CharSequence displayName) {
        String name = this.senderUid;
        if (!TextUtils.isEmpty(displayName)) {
            name = displayName.toString();
        }
        return this.context.getString(R.string.im_chat_user_at_you, new Object[]{this.colorHex, name});
    }
}
