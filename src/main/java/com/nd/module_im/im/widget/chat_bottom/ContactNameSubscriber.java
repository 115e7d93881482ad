package com.nd.module_im.im.widget.chat_bottom;

import com.nd.sdp.imapp.fix.Hack;
import rx.Subscriber;

/**
 * Inserts the looked-up display name of {@code uid} as an @-mention at the remembered position.
 */
class ContactNameSubscriber extends Subscriber<CharSequence> {
    final ChatBottomView view;
    final String uid;

    ContactNameSubscriber(ChatBottomView view, String uid) {
        this.view = view;
        this.uid = uid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        view.insertAtSpan(uid, uid);
    }

    @Override
    public void onNext(CharSequence name) {
        view.insertAtSpan(name == null ? uid : name.toString(), uid);
    }
}
