/*
 * Rx source that fetches the bottom menu list for the chat presenter's contact on whatever thread
 * subscribes it. It emits the list, or an error, and then completes. PspChatPresenter subscribes
 * it on the io scheduler and hands results to MenuObserver.
 */
package com.nd.module_im.psp.ui.presenter;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;

import rx.Observable;
import rx.Subscriber;

/**
 * 获取菜单
 */
class MenuFunc implements Observable.OnSubscribe<List<OfficialAccountMenu>> {

    final PspChatPresenter presenter;

    MenuFunc(PspChatPresenter presenter) {
        this.presenter = presenter;
        // Never runs; keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call(Subscriber<? super List<OfficialAccountMenu>> subscriber) {
        fetchMenus(subscriber);
    }

    /**
     * presenter.mContactId is read at subscription time, not when this object is built.
     * initConversation sets it before the load starts.
     */
    public void fetchMenus(Subscriber<? super List<OfficialAccountMenu>> subscriber) {
        List<OfficialAccountMenu> menus;
        try {
            // 公共号 获取底部菜单
            menus = OfficialAccountWrapper.getMenuByPspUri(presenter.mContactId);
            subscriber.onNext(menus);
        } catch (Exception e) {
            e.printStackTrace();
            // The subscriber gets a bare Throwable with no message. The cause only shows in the
            // stack trace and the log.
            subscriber.onError(new Throwable());
            Logger.e("ChatFragment_PspPresent", "initMenuSync exception");
        } finally {
            // Runs from finally, so completion follows either onNext or onError.
            subscriber.onCompleted();
        }

    }
}
