package com.nd.smartcan.appfactory.component;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A tab item or action of the app: its id and title.
 */
public class TabEntry {

    private final String mId;
    private final String mTitle;

    public TabEntry(String id, String title, String pageUri) {
        mId = id;
        mTitle = title;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }
}
