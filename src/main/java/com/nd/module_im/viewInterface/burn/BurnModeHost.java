package com.nd.module_im.viewInterface.burn;

/**
 * The screen hosting a chat; it knows whether the chat was opened in burn-after-reading mode.
 */
public interface BurnModeHost {

    boolean isBurnMode(String contactId);
}
