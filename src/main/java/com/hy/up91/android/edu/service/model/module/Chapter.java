/*
 * Marker subtype of CourseModule that CourseModules.getChapter picks out by type; adds no fields.
 */
package com.hy.up91.android.edu.service.model.module;

import com.nd.sdp.imapp.fix.Hack;

public class Chapter extends CourseModule {
    public Chapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
