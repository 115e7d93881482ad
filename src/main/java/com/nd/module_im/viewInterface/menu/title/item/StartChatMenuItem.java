/*
 * Title-menu entry that starts a chat in two steps. Its click opens the contact picker, titled
 * with the start-chat string, and names OpenChatClickListener as the class that handles a pick.
 * That listener then opens the chat for the chosen person or group.
 */
package com.nd.module_im.viewInterface.menu.title.item;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.module_im.search_v2.item.GroupItem;
import com.nd.module_im.search_v2.item.PersonItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.module_im.search_v2.listener.SearchResultClickListener;
import com.nd.module_im.viewInterface.menu.title.TitleMenuItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * "Start a chat": pick a person or group, then its chat opens.
 */
public class StartChatMenuItem extends TitleMenuItem {

    public StartChatMenuItem() {
        super(R.id.im_chat_menu_start_chat, R.string.im_chat_start_chat, R.drawable.chat_menu_search);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(Activity activity) {
        // Hands over the listener as a class rather than an object. The picker's title is the same
        // string as this entry's title.
        SelectContactManager.startSelectContactActivityWithAction(activity, activity.getString(R.string.im_chat_start_chat),
                OpenChatClickListener.class);
    }

    /** Opens the chat with the chosen person or group. */
    public static class OpenChatClickListener implements SearchResultClickListener {
        public OpenChatClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view, SearchItem item, Bundle args) {
            if (item instanceof PersonItem) {
                // A person opens a one-to-one chat with their uid, a null group name, their
                // display name and false as the last argument.
                ActivityUtil.goChatActivity(view.getContext(), ((PersonItem) item).getUid(), null,
                        ((PersonItem) item).getDisplayName(), false);
            } else if (item instanceof GroupItem) {
                // A group opens a chat with its id, name and description and true as the last
                // argument. Any other item type is ignored.
                ActivityUtil.goChatActivity(view.getContext(), ((GroupItem) item).getId(), ((GroupItem) item).getName(),
                        ((GroupItem) item).getDescription(), true);
            }
        }
    }
}
