package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * What a file bubble does on its own side (sent or received).
 */
public interface IBaseFileHelperStragedy {

    void setMessage(ISDPMessage message);

    /** The failed icon of the bubble was tapped. */
    void failedIconClick();
}
