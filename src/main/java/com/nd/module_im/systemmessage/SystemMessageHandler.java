package com.nd.module_im.systemmessage;

import android.support.v4.util.Pair;

import com.nd.module_im.presenter.ItemPresenter;
import com.nd.module_im.sysmsg.SysMsgItemPresenter;

import rx.Observable;

/**
 * Handles one system message: its summary text (the flag tells whether the text is final) and,
 * for messages with buttons, its item presenter.
 */
public class SystemMessageHandler {

    private final SysMsgItemPresenter presenter;

    SystemMessageHandler(SysMsgItemPresenter presenter) {
        this.presenter = presenter;
    }

    public Observable<Pair<Boolean, CharSequence>> getSummary() {
        return presenter.getContent();
    }

    public ItemPresenter getItemPresenter() {
        return presenter.getItemPresenter();
    }
}
