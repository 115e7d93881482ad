/*
 * Maps each SearchMode constant to a fixed branch number that switch code elsewhere can use.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.imapp.fix.Hack;

/**
 * SearchMode 到分支序号：LOCAL 1，NET 2，ALL 3
 */
final class SearchModeSwitchMap {

    /**
     * Sized by the enum, so each constant has a slot; any constant not set below would keep 0.
     */
    static final int[] modeIndex = new int[SearchMode.values().length];

    static {
        // Indexed by ordinal, so NET maps to 2 whatever its place in the enum.
        modeIndex[SearchMode.LOCAL.ordinal()] = 1;
        modeIndex[SearchMode.NET.ordinal()] = 2;
        modeIndex[SearchMode.ALL.ordinal()] = 3;
    }

    private SearchModeSwitchMap() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
