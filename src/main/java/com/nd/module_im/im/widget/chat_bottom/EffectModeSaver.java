/*
 * Observable source that stores the given effect mode under the preference key EffectModeLoader
 * reads, then completes.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;
import rx.Observable;
import rx.Subscriber;

class EffectModeSaver implements Observable.OnSubscribe<Void> {

    final ChatBottomView view;

    /**
     * The mode is captured at construction and saved as-is, with no range check.
     */
    final int effectMode;

    EffectModeSaver(ChatBottomView view, int effectMode) {
        this.view = view;
        this.effectMode = effectMode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 保存特效消息播放模式到SP
     */
    @Override
    public void call(Subscriber<? super Void> subscriber) {
        saveDefaultEffect(subscriber);
    }

    void saveDefaultEffect(Subscriber<? super Void> subscriber) {
        IMSharedPreferenceUtils.saveInt("SHANLIAO_DEFAULT_EFFECT_MODE", effectMode);
        // Only onCompleted is signalled, so a subscriber's onNext never runs for a save.
        subscriber.onCompleted();
    }
}
