package com.nd.module_im.viewInterface.chat.item;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;

/**
 * A bubble whose sender avatar reacts to taps and long presses.
 */
public interface IChatItemHeadSetter {

    void setChatItemHeadLongClick(ChatItemHeadLongClickListener listener);

    void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener listener);
}
