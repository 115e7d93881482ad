/*
 * Names the three search modes; each carries a short lowercase string that getDesc returns.
 */
package com.nd.sdp.android.common.search_widget;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 搜索方式：本地、网络或两者
 */
public enum SearchMode {
    LOCAL("local"),
    NET("net"),
    ALL("all");

    private final String mDesc;

    SearchMode(String desc) {
        mDesc = desc;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getDesc() {
        return mDesc;
    }
}
