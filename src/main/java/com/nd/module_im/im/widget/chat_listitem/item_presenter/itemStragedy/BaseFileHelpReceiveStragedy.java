/*
 * Receive-side file strategy: tapping the failed icon restarts the download through the shared
 * file manager.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A received file: the failed icon starts the download again.
 */
public class BaseFileHelpReceiveStragedy implements IBaseFileHelperStragedy {

    private final IBaseItemFileManager mManager;

    public BaseFileHelpReceiveStragedy(IBaseItemFileManager manager) {
        mManager = manager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Nothing is kept per message, since a retry depends only on the manager.
     */
    @Override
    public void setMessage(ISDPMessage message) {
    }

    @Override
    public void failedIconClick() {
        // false starts the download anew instead of resuming a paused one.
        mManager.download(false);
    }
}
