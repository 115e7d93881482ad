/*
 * Deprecated handler that forwards a message supplied by another module. It parses the parameter
 * map into an ISDPMessage with CollectionMessageParser and opens the contact picker in forward
 * mode. Null or empty parameters, a null parse result or any exception do nothing visible, and the
 * method always returns null.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.im.collection.CollectionMessageParser;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 转发其他模块传来的消息
 */
@Deprecated
public class ReceiveEvent_ForwardFromOtherModule extends ReceiveEvent_Base {

    private static final String EVENT_FORWARD_FROM_OTHER_MODULE = "forward_from_other_module";
    private static final String DISPOSE_FORWARD_FROM_OTHER_MODULE = "forwardMessageFromOtherModule";

    public ReceiveEvent_ForwardFromOtherModule() {
        super(EVENT_FORWARD_FROM_OTHER_MODULE, DISPOSE_FORWARD_FROM_OTHER_MODULE, false);
    }


    private MapScriptable forwardMessageFromOtherModule(Context context, MapScriptable params) {
        // Null or empty parameters are ignored before parsing.
        if(params == null || params.isEmpty()) {
            return null;
        }
        try {
            ISDPMessage messageToForward = CollectionMessageParser.INSTANCE.parse(params);
            if (messageToForward != null) {
                SelectContactManager.startSelectContactActivityByForward(context, messageToForward, 2);
            }
        } catch (Exception e) {
            // Parse or launch failures are only printed; the caller is not told.
            e.printStackTrace();
        } 
        
        return null;
    }
    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable) {
        return forwardMessageFromOtherModule(context, mapScriptable);
    }

}
