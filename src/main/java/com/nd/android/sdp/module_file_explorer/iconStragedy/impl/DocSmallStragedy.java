/*
 * Pairs the small document drawable with five document extensions for the base type strategy;
 * DocStragedy keeps the same list at full size.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Documents. Small icon.
 */
public class DocSmallStragedy extends BastTypeStragedy {

    public DocSmallStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_doc_small;
    }

    @Override
    protected String[] getExts() {
        // Lower case and without the dot, the form FileUtil.fileExt returns.
        return new String[]{"doc", "docx", "wps", "pdf", "rtf"};
    }
}
