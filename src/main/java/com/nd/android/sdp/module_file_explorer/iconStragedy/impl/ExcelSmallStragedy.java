/*
 * Pairs the small spreadsheet drawable with four spreadsheet extensions for the base type
 * strategy; ExcelStragedy holds the same list at full size.
 */
package com.nd.android.sdp.module_file_explorer.iconStragedy.impl;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Spreadsheets. Small icon.
 */
public class ExcelSmallStragedy extends BastTypeStragedy {

    public ExcelSmallStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getDrawableRes() {
        return R.drawable.clouddisk_icon_excel_small;
    }

    @Override
    protected String[] getExts() {
        // Entries are lower case with no dot, matching FileUtil.fileExt.
        return new String[]{"xls", "xlsx", "csv", "et"};
    }
}
