/*
 * Lists resource kinds, each tied to the fixed int that getResLevel returns. The codes are not
 * consecutive, so ordinal() differs from them: EXERCISE has ordinal 2 but level 9.
 */
package com.nd.android.lesson.model;

import com.nd.sdp.imapp.fix.Hack;

public enum ResourceType {

    VIDEO(0),
    DOCUMENT(1),
    EXERCISE(9),
    LIVE(101),
    RECORD(102),
    GENSEE_RECORD(103);

    private int resLevel;

    ResourceType(int resLevel) {
        this.resLevel = resLevel;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getResLevel() {
        return resLevel;
    }

}
