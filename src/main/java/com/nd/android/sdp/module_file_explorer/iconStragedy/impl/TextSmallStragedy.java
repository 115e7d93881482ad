package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

/**
 * Text files. Small icon.
 */
public class TextSmallStragedy extends BastTypeStragedy {

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_txt_small;
    }

    @Override
    protected String[] getExts() {
        return new String[]{"txt", "log", "xml", "json", "html", "htm", "md"};
    }
}
