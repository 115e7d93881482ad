/*
 * Registers the friend list page under the name "friend_list" for the component page framework.
 * goPage opens the friend screen directly through FriendActivity.start. getPage instead returns a
 * PageWrapper that names the same activity class, so the framework can build the page itself.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.common.activity.FriendActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_FriendList extends CompPage_Base {

    private static final String PAGE_FRIEND_LIST = "friend_list";

    public CompPage_FriendList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_FRIEND_LIST;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        FriendActivity.start(context);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        // The class is given as a string literal, so moving or renaming FriendActivity also needs
        // this string changed, or getPage will point at a class that no longer exists.
        PageWrapper pw = new PageWrapper("com.nd.module_im.common.activity.FriendActivity");
        return pw;
    }
}
