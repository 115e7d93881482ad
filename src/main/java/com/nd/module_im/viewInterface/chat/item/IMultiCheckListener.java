package com.nd.module_im.viewInterface.chat.item;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * A message bubble was checked or unchecked in multi-select mode.
 */
public interface IMultiCheckListener {

    void onCheckChanged(ISDPMessage message, boolean checked);

    boolean isChecked(ISDPMessage message);
}
