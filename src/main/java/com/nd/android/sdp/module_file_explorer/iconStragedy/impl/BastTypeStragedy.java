/*
 * Base for icon strategies that map a fixed list of extensions to one drawable: getIcon compares
 * the given extension case-insensitively against getExts() and returns getDrawableRes() on the
 * first match, or 0 when none matches.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import android.content.Context;

import com.nd.android.sdp.module_file_explorer.iconStragedy.IconStragedy;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BastTypeStragedy implements IconStragedy {

    public BastTypeStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getIcon(Context context, String ext) {
        String[] exts = getExts();
        for (String s : exts) {
            if (s.equalsIgnoreCase(ext)) {
                return getDrawableRes();
            }
        }
        return 0;
    }

    protected abstract int getDrawableRes();

    protected abstract String[] getExts();
}
