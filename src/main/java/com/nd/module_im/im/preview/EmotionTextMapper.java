/*
 * Converts the finished display string by passing it to EmotionManager.decodeToText with the
 * stored context. The toString call means any spans on the input are not kept.
 */
package com.nd.module_im.im.preview;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class EmotionTextMapper implements Func1<CharSequence, CharSequence> {
    final AbstractMessagePreview owner;
    final Context context;

    EmotionTextMapper(AbstractMessagePreview message, Context context) {
        this.owner = message;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public CharSequence call(CharSequence in) {
        return EmotionManager.getInstance().decodeToText(this.context, in.toString());
    }
}
