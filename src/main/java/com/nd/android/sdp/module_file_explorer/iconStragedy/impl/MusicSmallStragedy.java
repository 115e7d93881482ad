package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;

/**
 * Audio. Small icon.
 */
public class MusicSmallStragedy extends BastTypeStragedy {

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_music_small;
    }

    @Override
    protected String[] getExts() {
        return new String[]{"mp3", "wav", "amr", "aac", "m4a", "ogg", "flac", "wma", "mid"};
    }
}
