/*
 * Pairs the full-size document drawable with five document extensions for the base type strategy;
 * DocSmallStragedy repeats the list with a small drawable.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Documents.
 */
public class DocStragedy extends BastTypeStragedy {

    public DocStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_doc;
    }

    @Override
    protected String[] getExts() {
        // Lower case and without the dot, like FileUtil.fileExt output.
        return new String[]{"doc", "docx", "wps", "pdf", "rtf"};
    }
}
