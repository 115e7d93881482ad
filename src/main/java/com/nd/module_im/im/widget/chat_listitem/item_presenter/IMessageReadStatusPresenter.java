/*
 * Declares how a read-receipt presenter drives its view: the view is handed over with setView,
 * each message's receipt state is written to it, and destroy ends the presenter.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Read receipts of an own group message ("3 unread", "all read").
 */
public interface IMessageReadStatusPresenter {

    void setView(View view);

    void setMessageReadStatus(Context context, ISDPMessage message);

    void destroy();

    interface View {
        void setReadText(CharSequence text);

        void setReadTextColor(int color);

        /**
         * The tap handler is a plain Android listener, so the view only attaches it to its tip.
         */
        void setReadTipClick(android.view.View.OnClickListener listener);

        void setUnreadTipVisibility(boolean visible);
    }
}
