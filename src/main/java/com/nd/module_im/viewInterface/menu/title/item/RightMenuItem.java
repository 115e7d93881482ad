package com.nd.module_im.viewInterface.menu.title.item;

import android.app.Activity;
import android.content.Context;

/**
 * The action at the right of the recent-chats title bar.
 */
public interface RightMenuItem {

    String getTitle(Context context);

    int getIconRes();

    void onClick(Activity activity);
}
