/*
 * Three study states of a resource; PlatformResource starts each new resource at UNDO.
 */
package com.nd.hy.android.platform.course.view.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Study state of a resource.
 */
public enum ResourceStatus {
    UNDO, STUDYING, FINISH;

    ResourceStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
