/*
 * Lets a chat bubble take a long-press listener and report its long-press menu entries, built from
 * a template that holds the menus of each kind of bubble.
 */
package com.nd.module_im.viewInterface.chat.item;

import android.view.View;

import com.nd.module_im.viewInterface.chat.longClick.IChatListLongClickMenu;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;

import java.util.List;

/**
 * A bubble with a long-press menu.
 */
public interface IChatItemLongClickSetter {

    void setLongClickListener(View.OnLongClickListener listener);

    List<IChatListLongClickMenu> getLongClickMenus(IMessageLongClickMenuTemplate template);
}
