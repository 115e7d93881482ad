/*
 * Pairs the small presentation drawable with four presentation extensions for the base type
 * strategy; PPTStragedy holds the same list at full size.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Presentations. Small icon.
 */
public class PPTSmallStragedy extends BastTypeStragedy {

    public PPTSmallStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_ppt_small;
    }

    @Override
    protected String[] getExts() {
        // Entries are lower case with no dot, matching FileUtil.fileExt.
        return new String[]{"ppt", "pptx", "pps", "dps"};
    }
}
