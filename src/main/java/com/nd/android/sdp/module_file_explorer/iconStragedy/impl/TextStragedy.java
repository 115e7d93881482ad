package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

/**
 * Text files.
 */
public class TextStragedy extends BastTypeStragedy {

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_txt;
    }

    @Override
    protected String[] getExts() {
        return new String[]{"txt", "log", "xml", "json", "html", "htm", "md"};
    }
}
