/*
 * Receives the end of a text effect from the effect library and clears the bubble's playing flag,
 * so the bubble no longer counts the effect as running.
 */
package com.nd.module_im.im.widget.chat_listitem;

import com.nd.module_im.viewInterface.chat.effect.EffectTextActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.base.EffectEndListener;

/**
 * The effect finished playing.
 */
class EffectListener implements EffectEndListener {
    final ChatItemView_EffectText view;
    final EffectTextActivity activity;

    EffectListener(ChatItemView_EffectText view, EffectTextActivity activity) {
        this.view = view;
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void effectEnd() {
        view.playing = false;
    }
}
