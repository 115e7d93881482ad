/*
 * Pairs the small text drawable with seven text and markup extensions for the base type strategy;
 * TextStragedy lists the same seven at full size.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Text files. Small icon.
 */
public class TextSmallStragedy extends BastTypeStragedy {

    public TextSmallStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_txt_small;
    }

    @Override
    protected String[] getExts() {
        // Entries are lower case with no dot, the form FileUtil.fileExt returns.
        return new String[]{"txt", "log", "xml", "json", "html", "htm", "md"};
    }
}
