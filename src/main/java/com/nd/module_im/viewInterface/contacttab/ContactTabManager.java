/*
 * Builds the list of contact shortcuts from one shared instance. getTabItems creates the
 * friend-list tab and the organisation-tree tab, and keeps each one only if the app factory
 * reports its page URI as available.
 */
package com.nd.module_im.viewInterface.contacttab;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;

/**
 * The contact tabs of each place: the IM pages this app can open (friends, organisation tree).
 */
public final class ContactTabManager {

    private static final ContactTabManager INSTANCE = new ContactTabManager();

    private ContactTabManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ContactTabManager getInstance() {
        return INSTANCE;
    }

    /**
     * The type argument is not read. Each call returns a new list in fixed order, friends first,
     * and the list is empty when neither page is available.
     */
    public ArrayList<ContactTabItem> getTabItems(ContactTabType type) {
        ArrayList<ContactTabItem> items = new ArrayList<>();
        add(items, new ContactTabItem(R.string.im_chat_tab_friend, R.drawable.chat_menu_contact, "cmp://com.nd.social.im/friend_list"));
        add(items, new ContactTabItem(R.string.im_chat_tab_org, R.drawable.general_top_icon_group, "cmp://com.nd.social.im/org_tree"));
        return items;
    }

    private static void add(ArrayList<ContactTabItem> items, ContactTabItem item) {
        if (AppFactory.instance().urlAvailable(item.getPageUri())) {
            items.add(item);
        }
    }
}
