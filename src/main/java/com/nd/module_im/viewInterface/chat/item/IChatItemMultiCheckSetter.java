package com.nd.module_im.viewInterface.chat.item;

/**
 * A bubble that can be checked in multi-select mode.
 */
public interface IChatItemMultiCheckSetter {

    void setMultiCheck(boolean show, IMultiCheckListener listener);
}
