/*
 * Holds one declared event as an event name, a handler name and a sync flag; all three are set in
 * the constructor and only read afterwards.
 */
package com.nd.smartcan.appfactory.component;

import com.nd.sdp.imapp.fix.Hack;

/**
 * An event a component entry declares it handles: event name, handler name, sync flag.
 */
public class HandlerEventInfo {

    private final String mEventName;
    private final String mHandlerName;
    private final boolean mSync;

    public HandlerEventInfo(String eventName, String handlerName, boolean sync) {
        mEventName = eventName;
        mHandlerName = handlerName;
        mSync = sync;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getEventName() {
        return mEventName;
    }

    public String getHandlerName() {
        return mHandlerName;
    }

    public boolean isSync() {
        return mSync;
    }
}
