/*
 * Pairs the small archive drawable with six archive extensions for the base type strategy;
 * ExtStragedy lists the same six at full size.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Archives. Small icon.
 */
public class ExtSmallStragedy extends BastTypeStragedy {

    public ExtSmallStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_zip_small;
    }

    @Override
    protected String[] getExts() {
        // Entries are lower case with no dot, matching FileUtil.fileExt.
        return new String[]{"zip", "rar", "7z", "gz", "tar", "bz2"};
    }
}
