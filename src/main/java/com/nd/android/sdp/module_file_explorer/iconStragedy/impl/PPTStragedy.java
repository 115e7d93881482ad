/*
 * Pairs the full-size presentation drawable with four presentation extensions for the base type
 * strategy; PPTSmallStragedy repeats them with a small drawable.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Presentations.
 */
public class PPTStragedy extends BastTypeStragedy {

    public PPTStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_ppt;
    }

    @Override
    protected String[] getExts() {
        // Lower case without a dot, as FileUtil.fileExt gives them.
        return new String[]{"ppt", "pptx", "pps", "dps"};
    }
}
