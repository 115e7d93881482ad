/*
 * A long-press entry that hands the pressed message to a MultiCheckCallback, which opens
 * multi-select with that message checked. The callback has to be set through setMultiCallback
 * before a click, because until then a click does nothing.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.viewInterface.chat.multiCheck.MultiCheckCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * "More": switches the chat list to multi-select, starting from the pressed message.
 */
public class MenuItemMore implements IChatListLongClickMenu {
    private final List<IChatListLongClickMenu> menus;
    private MultiCheckCallback multiCallback;

    public MenuItemMore(List<IChatListLongClickMenu> menus) {
        this.menus = menus;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This can be replaced at any time. onClick uses whichever callback was set last.
     */
    public void setMultiCallback(MultiCheckCallback multiCallback) {
        this.multiCallback = multiCallback;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_more);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        if (multiCallback != null) {
            multiCallback.onMultiCheck(message);
        }
    }

    @Override
    public int getIConResId() {
        return 0;
    }
}
