package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.functions.Action1;

/**
 * The chat asks one effect message to play (a newly received one): this bubble plays when it is
 * that message and stops otherwise.
 */
class NeedEffectTextSubscriber implements Action1<ISDPMessage> {
    final ChatItemView_EffectText view;
    final ISDPMessage message;

    NeedEffectTextSubscriber(ChatItemView_EffectText view, ISDPMessage message) {
        this.view = view;
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(ISDPMessage needPlay) {
        if (needPlay != null && needPlay.equals(message)) {
            view.startEffect();
        } else {
            view.stopEffect();
        }
    }
}
