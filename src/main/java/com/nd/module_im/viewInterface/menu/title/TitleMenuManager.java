/*
 * One shared provider of the fixed title-menu entries. Each call to getMenus builds new entry
 * objects.
 */
package com.nd.module_im.viewInterface.menu.title;

import android.app.Activity;

import com.nd.module_im.R;
import com.nd.module_im.friend.operation.AddFriendHelper;
import com.nd.module_im.viewInterface.contacttab.ContactTabType;
import com.nd.module_im.viewInterface.menu.title.item.StartChatMenuItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed entries of the "more" menu: start a chat, add a friend.
 */
public final class TitleMenuManager {

    private static final TitleMenuManager INSTANCE = new TitleMenuManager();

    private TitleMenuManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TitleMenuManager getInstance() {
        return INSTANCE;
    }

    /**
     * The type argument is not read. The list always holds two entries: start chat first, then add
     * friend.
     */
    public List<TitleMenuItem> getMenus(ContactTabType type) {
        List<TitleMenuItem> menus = new ArrayList<>();
        // The start-chat entry supplies its own id, title and icon from its class.
        menus.add(new StartChatMenuItem());
        // Anonymous entry whose click hands the activity to the add-friend contact picker.
        menus.add(new TitleMenuItem(R.id.im_chat_menu_add_friend, R.string.im_chat_add_friend_menu, R.drawable.chat_menu_contact) {
            @Override
            public void onClick(Activity activity) {
                AddFriendHelper.selectContactToAddFriend(activity);
            }
        });
        return menus;
    }
}
