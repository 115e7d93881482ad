package com.nd.module_im.systemmessage;

import android.support.v4.util.Pair;

import com.nd.module_im.presenter.ItemPresenter;
import com.nd.module_im.sysmsg.SysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

/**
 * Handles one system message: its summary text (the flag tells whether the text is final) and,
 * for messages with buttons, its item presenter.
 */
public class SystemMessageHandler {

    private final SysMsgItemPresenter presenter;

    SystemMessageHandler(SysMsgItemPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** An empty final text when the presenter has none (a message that lacks what it needs). */
    public Observable<Pair<Boolean, CharSequence>> getSummary() {
        Observable<Pair<Boolean, CharSequence>> summary = presenter.getContent();
        return summary == null ? Observable.just(Pair.<Boolean, CharSequence>create(true, "")) : summary;
    }

    public ItemPresenter getItemPresenter() {
        return presenter.getItemPresenter();
    }
}
