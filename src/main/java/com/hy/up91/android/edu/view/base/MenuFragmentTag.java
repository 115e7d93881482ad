/*
 * Names the fragments the menu can show, each carrying an integer returned by getStrId.
 */
package com.hy.up91.android.edu.view.base;

public enum  MenuFragmentTag {
    RaceFragment(0x0), PaperFragment(0x1), OffLineCourseFragment(0x2);

    private int strId;

    MenuFragmentTag(int strId) {
        this.strId = strId;
    }

    public int getStrId() {
        return strId;
    }

}
