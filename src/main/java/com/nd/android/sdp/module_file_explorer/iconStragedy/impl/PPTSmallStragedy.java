package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

/**
 * Presentations. Small icon.
 */
public class PPTSmallStragedy extends BastTypeStragedy {

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_ppt_small;
    }

    @Override
    protected String[] getExts() {
        return new String[]{"ppt", "pptx", "pps", "dps"};
    }
}
