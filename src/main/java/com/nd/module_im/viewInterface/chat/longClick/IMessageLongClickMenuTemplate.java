/*
 * Each method gives the long-press entries for one kind of bubble and takes the pressed message,
 * so an implementation can vary the entries per message.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The long-press menus of each kind of message bubble.
 */
public interface IMessageLongClickMenuTemplate {

    List<IChatListLongClickMenu> createTextMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createFileMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createLinkMenus(ISDPMessage message);

    List<IChatListLongClickMenu> createAudioMenus(ISDPMessage message);
}
