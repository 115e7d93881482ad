/*
 * Pairs the full-size text drawable with seven text and markup extensions for the base type
 * strategy; TextSmallStragedy repeats them with a small drawable.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Text files.
 */
public class TextStragedy extends BastTypeStragedy {

    public TextStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_txt;
    }

    @Override
    protected String[] getExts() {
        // Lower case without a dot, the form FileUtil.fileExt returns.
        return new String[]{"txt", "log", "xml", "json", "html", "htm", "md"};
    }
}
