/*
 * Rx mapping function that wraps each message of the input list in a new ForwardMessage, keeps the
 * order, and returns the new list.
 */
package com.nd.module_im.im.util;

import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The messages inside a merged message, as forward items.
 */
class ForwardMessagesExtractor implements rx.functions.Func1<List<ISDPMessage>, List<ForwardMessage>> {

    ForwardMessagesExtractor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ForwardMessage> call(List<ISDPMessage> messages) {
        List<ForwardMessage> result = new ArrayList<>();
        // A null input gives an empty list instead of null. Null elements are wrapped as they are,
        // without a check.
        if (messages != null) {
            for (ISDPMessage message : messages) {
                ForwardMessage forwardMessage = new ForwardMessage();
                forwardMessage.setMessage(message);
                result.add(forwardMessage);
            }
        }
        return result;
    }
}
