package com.hy.up91.android.edu.view.activity;

import android.content.Context;

import com.hy.up91.android.edu.view.base.MenuFragmentTag;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Opens a practice tab of the exam app: 0 the races, 1 the mock papers, 2 the question bank
 * (the home page's question tab).
 */
public class MainActivity {

    public MainActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void startWithTab(Context context, int tab) {
        if (tab == 0) {
            ContainerActivity.start(context, MenuFragmentTag.RaceFragment, null);
        } else if (tab == 1) {
            ContainerActivity.start(context, MenuFragmentTag.PaperFragment, null);
        } else {
            HomeActivty.start(context, HomeActivty.TAB_MORE);
        }
    }
}
