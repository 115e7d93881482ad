package com.nd.module_im.viewInterface.contacttab;

/**
 * Where contact tabs and title menus are shown.
 */
public enum ContactTabType {
    /** The recent-chats list. */
    RECENTLIST
}
