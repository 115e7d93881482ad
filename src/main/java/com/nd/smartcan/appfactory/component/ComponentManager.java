package com.nd.smartcan.appfactory.component;

/**
 * Start-up state of the components.
 */
public final class ComponentManager {

    /** Set once the first screen (the tab container) has finished setting up. */
    public static volatile boolean isInitFinished = false;

    private ComponentManager() {
    }
}
