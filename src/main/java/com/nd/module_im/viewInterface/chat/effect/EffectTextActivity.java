package com.nd.module_im.viewInterface.chat.effect;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * An activity that can play effect-text ("flash chat") messages.
 */
public interface EffectTextActivity {

    /** True when the user may send effect text here. */
    boolean isEffectTextEnable();

    /** The effect message to play now; null clears the current effect. */
    Observable<ISDPMessage> getNeedEffectTextMessage();
}
