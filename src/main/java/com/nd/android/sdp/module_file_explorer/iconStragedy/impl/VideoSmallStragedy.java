/*
 * Pairs the small video drawable with eleven video extensions for the base type strategy;
 * VideoStragedy lists the same eleven with the full-size drawable.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Videos. Small icon.
 */
public class VideoSmallStragedy extends BastTypeStragedy {

    public VideoSmallStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_video_small;
    }

    @Override
    protected String[] getExts() {
        // Entries are lower case with no dot, the form FileUtil.fileExt returns, so "MP4" must be
        // lowered first.
        return new String[]{"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "rm", "mpg", "mpeg"};
    }
}
