/*
 * Supplies the default long-press menu of each bubble kind. Text, file and link bubbles share one
 * list. Audio bubbles get the same list with an audio-to-text entry put in front. Every call
 * builds a fresh list, so a caller may change the list it gets.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The usual long-press menus: collect and delete, and "more" (multi-select) last; a voice offers its text first.
 */
public class DefaultMessageLongClickMenuTemplate implements IMessageLongClickMenuTemplate {

    public DefaultMessageLongClickMenuTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The order is collect, delete, more. MenuItemMore is handed this very list instance, so it
     * also holds any entries added later, such as the audio-to-text item.
     */
    protected List<IChatListLongClickMenu> createCommonMenus(ISDPMessage message) {
        List<IChatListLongClickMenu> list = new ArrayList<>();
        list.add(new MenuItemCollection());
        list.add(new MenuItemDelete());
        list.add(new MenuItemMore(list));
        return list;
    }

    @Override
    public List<IChatListLongClickMenu> createTextMenus(ISDPMessage message) {
        return createCommonMenus(message);
    }

    @Override
    public List<IChatListLongClickMenu> createFileMenus(ISDPMessage message) {
        return createCommonMenus(message);
    }

    @Override
    public List<IChatListLongClickMenu> createLinkMenus(ISDPMessage message) {
        return createCommonMenus(message);
    }

    @Override
    public List<IChatListLongClickMenu> createAudioMenus(ISDPMessage message) {
        // Inserting at index 0 gives audio-to-text, collect, delete, more, so "more" stays last.
        List<IChatListLongClickMenu> list = createCommonMenus(message);
        list.add(0, new MenuItemAudioToText());
        return list;
    }
}
