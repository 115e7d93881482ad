/*
 * Subscriber for Void streams: it ignores completion, prints any error's stack trace and forwards
 * each item to onLoadDone, which does nothing. Subscribing with it just runs the source.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class VoidSubscriber extends Subscriber<Void> {

    final ChatBottomView view;

    VoidSubscriber(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onNext(Void aVoid) {
        onLoadDone(aVoid);
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    void onLoadDone(Void aVoid) {

    }
}
