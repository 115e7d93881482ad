/*
 * Shows a message's long-press menu as a PopMenuDialog at a given screen position. The adapter
 * keeps the most recently shown dialog and its message for later queries and dismissal. The list
 * is filtered like MessageLongClickMenuHelper does: the first MenuItemMore is removed from the
 * caller's list when there is no multi-select callback. A null result means nothing was shown.
 * Each entry becomes a PopMenuItem with its label, icon and a listener that runs that entry.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Dialog;
import android.content.Context;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.viewInterface.chat.multiCheck.MultiCheckCallback;
import com.nd.module_popmenu.PopMenuDialog;
import com.nd.module_popmenu.model.PopMenuItem;
import com.nd.module_popmenu.model.PopMenuItemOnClickListener;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息长按菜单
 */
public class PopMenuMsgLongClickAdapter {
    /**
     * Holds the dialog from the latest successful call and stays null until the first one;
     * isDialogShowing and dismissDialog read it.
     */
    private PopMenuDialog mBlurPopMenu;
    private ISDPMessage mMessage;//当前处理的消息

    public PopMenuMsgLongClickAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *
     * @param context
     * @param message
     * @param list
     * @param multiCallback 在多选模式下调用的对象
     * @param x 菜单显示位置x
     * @param y 菜单显示位置y
     */
    public Dialog showLongClickMenus(final Context context,
                                     final ISDPMessage message,
                                     final List<IChatListLongClickMenu> list,
                                     final MultiCheckCallback multiCallback,
                                     int x,
                                     int y) {
        if (list == null || list.size() == 0) {
            return null;
        }

        ActivityUtil.hideSoftInput(context);

        // 没有多选回调时移除"更多"菜单
        if (multiCallback == null) {
            removeMenuItemMore(list);
        }

        if (list.size() == 0) {
            return null;
        }

        // The message is stored only when a menu is actually built, so an early return keeps the
        // previous message.
        mMessage = message;

        // Each call creates a new dialog and overwrites the stored reference.
        mBlurPopMenu = new PopMenuDialog(context);

        List<PopMenuItem> menuItems = new ArrayList<>();
        for (final IChatListLongClickMenu menu : list) {
            PopMenuItem pmi = new PopMenuItem(
                    menu.getLabel(context),
                    menu.getIConResId(),
                    new PopMenuItemOnClickListener(){

                        @Override
                        public void onClick(int position, PopMenuDialog menuDialog) {
                            // A MenuItemMore receives the callback only when clicked, just before
                            // its onClick runs.
                            if (menu instanceof MenuItemMore) {
                                ((MenuItemMore)menu).setMultiCallback(multiCallback);
                            }
                            menu.onClick(context, message);
                        }
                    }
            );

            menuItems.add(pmi);
        }

        mBlurPopMenu.setMenuItems(menuItems);
        // The context is converted to its activity, and the menu is shown at x and y.
        mBlurPopMenu.showFrom(StyleUtils.contextThemeWrapperToActivity(context), x, y);

        return mBlurPopMenu;
    }

    /**
     * Returns the message of the last menu shown, which stays set after the dialog is dismissed;
     * null before any menu.
     */
    public ISDPMessage getCurrRelationMsg() {
        return mMessage;
    }

    /**
     * Returns false when no menu has been created yet.
     */
    public boolean isDialogShowing() {
        return mBlurPopMenu == null ? false : mBlurPopMenu.isShowing();
    }

    private static void removeMenuItemMore(List<IChatListLongClickMenu> list) {
        for (Iterator<IChatListLongClickMenu> iter = list.iterator(); iter.hasNext(); ) {
            IChatListLongClickMenu item = iter.next();
            if (item instanceof MenuItemMore) {
                iter.remove();
                break;
            }
        }

    }

    /**
     * Does nothing when no menu has been shown.
     */
    public void dismissDialog(){
        if (mBlurPopMenu != null){
            mBlurPopMenu.dismiss();
        }
    }
}
