/*
 * On each onNext it installs an EffectSelectListener on the view's effect chooser, wrapping this
 * subscriber so the listener can reach the view. Errors are only printed, and completion does
 * nothing.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class EffectLoadSubscriber extends Subscriber<Void> {

    final ChatBottomView view;

    EffectLoadSubscriber(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Void o) {
        loadEffects(o);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    void loadEffects(Void o) {
        view.effectChooseView.setOnEffectSelectedListener(new EffectSelectListener(this));
    }
}
