/*
 * Observable source that reads the saved default effect mode from shared preferences. It writes
 * that mode and the display effect type onto the view, then emits one null item and completes.
 * EffectModeSaver writes the same key.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.bean.EffectType;

import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;
import rx.Observable;
import rx.Subscriber;

class EffectModeLoader implements Observable.OnSubscribe<Void> {

    final ChatBottomView view;

    EffectModeLoader(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        loadDefaultEffect(subscriber);
    }

    void loadDefaultEffect(Subscriber<? super Void> subscriber) {
        int displayMode = IMSharedPreferenceUtils.getInt("SHANLIAO_DEFAULT_EFFECT_MODE", -1);
        // 未保存过时使用普通模式
        if (displayMode == -1) {
            displayMode = EffectType.NORMAL.getValue();
        }
        view.effectType = EffectType.getType(displayMode);
        view.displayEffectType = EffectType.getType(view.getDisplayEffect());
        // The item type is Void, so null only signals that effectType and displayEffectType are
        // now set.
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
