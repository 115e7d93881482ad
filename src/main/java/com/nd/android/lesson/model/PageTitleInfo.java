/*
 * Read-only pair of a timestamp and a page title, fixed by the constructor and exposed through two
 * getters; nulls pass through unchecked.
 */
package com.nd.android.lesson.model;

import com.nd.sdp.imapp.fix.Hack;

public class PageTitleInfo {
    private int    timeStamp;
    private String pageTitle;

    public PageTitleInfo(int ts, String pt) {
        timeStamp = ts;
        pageTitle = pt;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public String getPageTitle() {
        return pageTitle;
    }
}
