package com.nd.module_im.im.widget.chat_listitem;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Tells which kind of bubble a message gets, from its content type.
 */
public enum ChatItemTypeResolver {
    instance;

    ChatItemTypeResolver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The ContentType value of the message; -1 when its type is unknown. */
    public int getContentType(ISDPMessage message) {
        ContentType type = message == null ? null : ContentType.getTypeByString(message.getContentType());
        return type == null ? -1 : type.getValue();
    }
}
