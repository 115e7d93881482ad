package com.nd.smartcan.appfactory.component;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Start-up state of the components.
 */
public final class ComponentManager {

    /** Set once the first screen (the tab container) has finished setting up. */
    public static volatile boolean isInitFinished = false;

    private ComponentManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
