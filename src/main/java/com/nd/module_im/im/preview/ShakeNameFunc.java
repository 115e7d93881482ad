/*
 * Acts as an Rx mapping step that turns the peer's cached display name into the preview for a
 * shake the user sent.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameValue;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class ShakeNameFunc implements Func1<DisplayNameValue, Pair<Boolean, CharSequence>> {
    final Context context;
    final ControlMessageRenderer renderer;

    ShakeNameFunc(ControlMessageRenderer renderer, Context context) {
        this.renderer = renderer;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Pair<Boolean, CharSequence> call(DisplayNameValue user) {
        return this.buildShakeText(user);
    }

    public Pair<Boolean, CharSequence> buildShakeText(DisplayNameValue user) {
        // user.second is the name and must be non-null; user.first passes through as the pair's
        // flag, so the caller sees the cache's flag rather than a fixed true.
        String name = user.second.toString();
        return Pair.create(user.first, context.getString(R.string.im_chat_shake_me, name));
    }
}
