/*
 * Pairs the full-size picture drawable with six image extensions for the base type strategy;
 * PicSmallStragedy repeats them with a small drawable.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Pictures.
 */
public class PicStragedy extends BastTypeStragedy {

    public PicStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_pic;
    }

    @Override
    protected String[] getExts() {
        // Lower case without a dot, as FileUtil.fileExt gives them.
        return new String[]{"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    }
}
