package com.nd.module_im.viewInterface.burn;

/**
 * Tells whether a chat is in burn-after-reading mode.
 */
public interface BurnModeManager {

    boolean isBurnMode();
}
