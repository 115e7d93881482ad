/*
 * Replays the text effect of an effect bubble when its text is tapped, by stopping the effect and
 * starting it again on the bubble.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.module_im.viewInterface.chat.effect.EffectTextActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Action1;

/**
 * A tap on the effect text plays its effect again.
 */
class EffectClickAction implements Action1<Void> {
    final ChatItemView_EffectText view;
    final EffectTextActivity activity;
    final ISDPMessage message;

    EffectClickAction(ChatItemView_EffectText view, EffectTextActivity activity, ISDPMessage message) {
        this.view = view;
        this.activity = activity;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Void aVoid) {
        // Stopped before starting, so each tap goes through the bubble's own stopEffect and
        // startEffect in that order.
        view.stopEffect();
        view.startEffect();
    }
}
