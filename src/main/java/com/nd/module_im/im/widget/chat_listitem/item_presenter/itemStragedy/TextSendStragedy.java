package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import com.nd.module_im.R;

/**
 * A sent text bubble.
 */
public class TextSendStragedy implements ITextStragedy {

    @Override
    public int getLinkColor(Context context) {
        return R.color.im_chat_text_link_send;
    }
}
