/*
 * Long-press menu item that adds a message to the collection. Video messages go through
 * VideoMessageCollector, with failures caught and shown as a toast. All other messages go through
 * MessageCollector. Any two instances compare equal, so a menu list treats them as the same entry.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.collection.MessageCollector;
import com.nd.module_im.im.collection.VideoMessageCollector;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItemCollection implements IChatListLongClickMenu {
    public MenuItemCollection() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_collection);
    }

    @Override
    public void onClick(Context context, ISDPMessage iMessage) {
        // A null context or message does nothing.
        if (context == null || iMessage == null) {
            return;
        }

        if (iMessage instanceof VideoMessageImpl) {
            try {
                VideoMessageCollector.INSTANCE.collect(context, iMessage, true);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.display(context, R.string.im_chat_msg_collect_failed);
            }
        } else {
            // Unlike the video branch, an exception here is not caught and reaches the caller.
            MessageCollector.INSTANCE.collect(context, iMessage, true);
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_collect;
    }

    @Override
    public boolean equals(Object o) {
        // Every MenuItemCollection equals every other, whatever the instance.
        if (o != null && o instanceof MenuItemCollection) {
            return true;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // The hash comes from the class name, so all instances of this class share one hash,
        // consistent with equals.
        return MenuItemCollection.this.getClass().getName().hashCode();
    }


}
