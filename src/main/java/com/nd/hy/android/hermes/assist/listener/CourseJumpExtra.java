package com.nd.hy.android.hermes.assist.listener;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * Extra data of a jump to a course's details.
 */
public class CourseJumpExtra implements JumpInfo, Serializable {
    public CourseJumpExtra() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
