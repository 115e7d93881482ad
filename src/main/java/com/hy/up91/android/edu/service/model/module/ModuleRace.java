/*
 * Marker subtype of CourseModule that CourseModules.getRace finds with an instanceof check.
 */
package com.hy.up91.android.edu.service.model.module;

import com.nd.sdp.imapp.fix.Hack;

public class ModuleRace extends CourseModule {
    public ModuleRace() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
