/*
 * Gives sent text bubbles their link colour as a colour resource id.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A sent text bubble.
 */
public class TextSendStragedy implements ITextStragedy {

    public TextSendStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLinkColor(Context context) {
        // A resource id, as @ColorRes on the interface marks it, not a resolved colour value.
        return R.color.im_chat_text_link_send;
    }
}
