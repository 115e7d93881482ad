/*
 * Title-bar action with a fixed contacts title and icon. Its click opens the friend-list page
 * through the app factory.
 */
package com.nd.module_im.viewInterface.menu.title.item;

import android.app.Activity;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * "Contacts": opens the friend list page.
 */
public class ContactMenuItem implements RightMenuItem {

    public ContactMenuItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_contact);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_menu_contact;
    }

    @Override
    public void onClick(Activity activity) {
        // Navigates to the same page URI that the friends contact tab uses.
        AppFactory.instance().goPage(activity, "cmp://com.nd.social.im/friend_list");
    }
}
