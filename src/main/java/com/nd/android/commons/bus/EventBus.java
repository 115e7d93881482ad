package com.nd.android.commons.bus;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The app's named-event bus. Events go through the same bus as {@link EventBus2}, so receivers
 * registered there (methods marked @ReceiveEvents) get them.
 */
public class EventBus {

    public EventBus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void postEvent(String name, Object data) {
        EventBus2.postEvent(name, data);
    }
}
