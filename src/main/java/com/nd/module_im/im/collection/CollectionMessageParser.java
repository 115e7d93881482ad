package com.nd.module_im.im.collection;

import com.nd.sdp.imapp.fix.Hack;
import org.json.JSONObject;

import java.util.Map;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A collected item handed over as a map of message fields, turned into a message to send.
 */
public enum CollectionMessageParser {
    INSTANCE;

    CollectionMessageParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ISDPMessage parse(Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        return CollectionJsonParser.INSTANCE.parse(new JSONObject(map));
    }
}
