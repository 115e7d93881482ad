package com.nd.module_popmenu.model;

import com.nd.module_popmenu.PopMenuDialog;

/**
 * Click callback of a menu item built with {@link PopMenuItem#PopMenuItem(String, int, PopMenuItemOnClickListener)}.
 * position is the item's index in the dialog's list; the dialog is dismissed after the call.
 */
public interface PopMenuItemOnClickListener {

    void onClick(int position, PopMenuDialog menuDialog);
}
