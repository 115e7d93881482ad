package com.nd.module_im.viewInterface.chat.multiCheck;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Opens the multi-select mode of the chat list, with {@code message} checked first.
 */
public interface MultiCheckCallback {

    void onMultiCheck(ISDPMessage message);
}
