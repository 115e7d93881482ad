/*
 * Pairs the small picture drawable with six image extensions for the base type strategy;
 * PicStragedy lists the same six with the full-size drawable.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Pictures. Small icon.
 */
public class PicSmallStragedy extends BastTypeStragedy {

    public PicSmallStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_pic_small;
    }

    @Override
    protected String[] getExts() {
        // Entries are lower case with no dot, matching FileUtil.fileExt.
        return new String[]{"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    }
}
