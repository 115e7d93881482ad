/*
 * Keeps one process-wide manager, created lazily on first request, from which callers fetch the
 * current KeyHandler.
 */
package com.nd.component;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 按键监听器的管理器
 */
public final class KeyHandlerManager {

    private static volatile KeyHandlerManager instance;

    private KeyHandler handler;

    public static KeyHandlerManager getInstance() {
        if (instance == null) {
            synchronized (KeyHandlerManager.class) {
                // Checked again under the lock so two racing threads create only one instance.
                if (instance == null) {
                    instance = new KeyHandlerManager();
                }
            }
        }
        return instance;
    }

    private KeyHandlerManager() {
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null until a handler is assigned.
     */
    public KeyHandler getHandler() {
        return handler;
    }
}
