package com.nd.hy.android.platform.course.view.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Kinds of study resources the platform can open.
 */
public enum ResourceType {
    UNKNOWN, VIDEO, DOCUMENT, EXERCISE, LIVE;

    ResourceType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
