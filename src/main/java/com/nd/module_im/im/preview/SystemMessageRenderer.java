/*
 * Builds the preview body for system messages by delegating to a handler that
 * SystemMessageHandlerFactory picks for the message, then emitting that handler's summary. A null
 * message, a non-system message or a message with no handler each give an empty string flagged
 * true.
 */
package com.nd.module_im.im.preview;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.systemmessage.SystemMessageHandler;
import com.nd.module_im.systemmessage.SystemMessageHandlerFactory;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;
import rx.Observable;

public class SystemMessageRenderer extends AbstractMessagePreview {
    public SystemMessageRenderer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> getBodyText(Context context, ISDPMessage message) {
        Observable<Pair<Boolean, CharSequence>> result;
        if (message == null) {
            result = Observable.just(Pair.create(true, ""));
        } else if (message instanceof ISystemMessage) {
            // Requires each ISystemMessage seen here to be a SystemMessageImpl, or the cast throws
            // ClassCastException; the third argument is passed as null.
            SystemMessageHandler handler = SystemMessageHandlerFactory.getInstance()
                    .getHandler(context, (SystemMessageImpl) message, null);
            // The handler's summary observable is returned as is, so its timing and flag come from
            // the handler.
            result = handler == null
                    ? Observable.just(Pair.create(true, ""))
                    : handler.getSummary();
        } else {
            result = Observable.just(Pair.create(true, ""));
        }
        return result;
    }
}
