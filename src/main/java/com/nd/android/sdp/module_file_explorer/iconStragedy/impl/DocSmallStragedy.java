package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

/**
 * Documents. Small icon.
 */
public class DocSmallStragedy extends BastTypeStragedy {

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_doc_small;
    }

    @Override
    protected String[] getExts() {
        return new String[]{"doc", "docx", "wps", "pdf", "rtf"};
    }
}
