/*
 * Shows a message's long-press menu as a MaterialDialog list and returns it, or returns null when
 * there is nothing to show. Without a multi-select callback, the first MenuItemMore is removed
 * from the caller's list. Labels are read in list order, so a selected position is used directly
 * as an index into that same list. The chosen item runs with the context and message, and a
 * MenuItemMore first receives the callback.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.viewInterface.chat.multiCheck.MultiCheckCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息长按菜单
 */
public class MessageLongClickMenuHelper {
    public MessageLongClickMenuHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param context
     * @param message
     * @param list
     * @param multiCheckCallback 在多选模式下调用的对象
     */
    public static MaterialDialog showLongClickMenus(final Context context,
                                              final ISDPMessage message,
                                              final List<IChatListLongClickMenu> list,
                                              final MultiCheckCallback multiCheckCallback) {
        if (list == null || list.size() == 0) {
            return null;
        }

        ActivityUtil.hideSoftInput(context);

        // 没有多选回调时移除"更多"菜单
        if (multiCheckCallback == null) {
            // This changes the list the caller passed in, not a copy.
            removeMenuItemMore(list);
        }

        // The list is checked again because removal can empty it, for example when the only entry
        // was MenuItemMore.
        if (list.size() == 0) {
            return null;
        }

        String[] labels = getMenuItemLabels(context, list);
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .items(labels)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Positions match list indices because the labels were built from this
                        // list in order. The list must therefore not change while the dialog is
                        // open.
                        IChatListLongClickMenu menu = list.get(position);
                        if (menu instanceof MenuItemMore) {
                            ((MenuItemMore)menu).setMultiCallback(multiCheckCallback);
                        }
                        menu.onClick(context, message);
                    }
                })
                .negativeText(R.string.im_chat_cancel).show();

        if (dialog != null) {
            // The message stays reachable from the dialog's list view through getTag.
            dialog.getListView().setTag(message);
        }

        return dialog;
    }

    private static void removeMenuItemMore(List<IChatListLongClickMenu> list) {
        for (Iterator<IChatListLongClickMenu> iter = list.iterator(); iter.hasNext(); ) {
            IChatListLongClickMenu item = iter.next();
            if (item instanceof MenuItemMore) {
                // Only the first MenuItemMore is removed; later ones stay.
                iter.remove();
                break;
            }
        }

    }

    /**
     * Returns one label per entry at the same index, so the array length always equals
     * list.size().
     */
    private static String[] getMenuItemLabels(final Context context, List<? extends IChatListLongClickMenu> list) {
        String[] labels = new String[list.size()];
        for (int i = 0, len = labels.length; i < len; i++) {
            labels[i] = list.get(i).getLabel(context);
        }
        return labels;
    }

}
