package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Fills the common parts of a bubble: the sender's name and the sending state.
 */
public interface IBaseItemPresenter {

    void setData(ISDPMessage message);

    void quit();

    interface View {
        void setName(CharSequence name);

        void setNameTextViewVisibility(boolean visible);

        void setFailedSendVisibility(boolean visible);

        void setProgressBarVisibility(boolean visible);
    }
}
