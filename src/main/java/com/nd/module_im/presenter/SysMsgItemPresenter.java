package com.nd.module_im.presenter;

import android.content.Context;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * The same base as {@link com.nd.module_im.sysmsg.SysMsgItemPresenter}, under the package the
 * level and invitation renderers import it from.
 */
public abstract class SysMsgItemPresenter extends com.nd.module_im.sysmsg.SysMsgItemPresenter {

    public SysMsgItemPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
