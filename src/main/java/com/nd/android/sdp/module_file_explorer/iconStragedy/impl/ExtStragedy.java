package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

/**
 * Archives.
 */
public class ExtStragedy extends BastTypeStragedy {

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_zip;
    }

    @Override
    protected String[] getExts() {
        return new String[]{"zip", "rar", "7z", "gz", "tar", "bz2"};
    }
}
