package com.nd.module_im.viewInterface.contacttab;

import android.app.Activity;
import android.widget.TextView;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * A shortcut above the recent chats (friends, organisation ...): opens an IM page.
 */
public class ContactTabItem {
    private final int titleRes;
    private final int iconRes;
    private final String pageUri;

    public ContactTabItem(int titleRes, int iconRes, String pageUri) {
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.pageUri = pageUri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getPageUri() {
        return pageUri;
    }

    /** Puts the tab's title on its view; {@code inRecentList} tabs are compact. */
    public void initView(TextView view, boolean inRecentList) {
        view.setText(titleRes);
    }

    public void onClick(Activity activity) {
        if (activity != null) {
            AppFactory.instance().goPage(activity, pageUri);
        }
    }
}
