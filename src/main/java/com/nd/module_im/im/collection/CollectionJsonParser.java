package com.nd.module_im.im.collection;

import com.nd.sdp.imapp.fix.Hack;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * A collected (favourite) message stored as message JSON, turned back into a message to send.
 */
public enum CollectionJsonParser {
    INSTANCE;

    CollectionJsonParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ISDPMessage parse(JSONObject object) {
        return object == null ? null : MessageFactory.parseFromString(object.toString());
    }

    /** Each call builds a new message object. */
    public ISDPMessage parseMessage(JSONObject object) {
        return parse(object);
    }
}
