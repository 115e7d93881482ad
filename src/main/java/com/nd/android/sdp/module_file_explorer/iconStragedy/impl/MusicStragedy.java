/*
 * Pairs the full-size audio drawable with nine audio extensions for the base type strategy;
 * MusicSmallStragedy repeats the list with a small drawable.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Audio.
 */
public class MusicStragedy extends BastTypeStragedy {

    public MusicStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_music;
    }

    @Override
    protected String[] getExts() {
        // Lower case without a dot, the form FileUtil.fileExt returns.
        return new String[]{"mp3", "wav", "amr", "aac", "m4a", "ogg", "flac", "wma", "mid"};
    }
}
