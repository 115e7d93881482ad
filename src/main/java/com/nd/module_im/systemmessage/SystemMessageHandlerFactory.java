/*
 * Turns a system message into a SystemMessageHandler. SysMsgPresenterFactory picks and builds the
 * presenter class registered for the message's command, and the handler wraps that presenter. The
 * singleton keeps no state of its own, so each call goes straight to the presenter factory.
 */
package com.nd.module_im.systemmessage;

import android.content.Context;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.SysMsgItemPresenter;
import com.nd.module_im.sysmsg.SysMsgPresenterFactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * Finds the handler of a system message by its command (the renderers registered with
 * SysMsgPresenterFactory); null for an unknown command.
 */
public final class SystemMessageHandlerFactory {

    private static final SystemMessageHandlerFactory INSTANCE = new SystemMessageHandlerFactory();

    private SystemMessageHandlerFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static SystemMessageHandlerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null whenever createPresenter does: for a null message, a command nobody registered,
     * or a presenter class whose constructor is missing or throws. Callers must check for null
     * before asking for a summary.
     */
    public SystemMessageHandler getHandler(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
        SysMsgItemPresenter presenter = SysMsgPresenterFactory.getInstance().createPresenter(context, message, view);
        return presenter == null ? null : new SystemMessageHandler(presenter);
    }
}
