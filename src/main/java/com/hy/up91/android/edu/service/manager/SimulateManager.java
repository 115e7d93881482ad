/*
 * Fetches the module list of the user's current course through the plain app client and returns it
 * once the response is checked for an error.
 */
package com.hy.up91.android.edu.service.manager;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.module.Simulate;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * The modules (simulated papers with their banks and filters) of the current course.
 */
public class SimulateManager {

    public SimulateManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ArrayList<Simulate> getSimulates() throws BizException {
        // The course comes from the user state at call time; called before a course is chosen, it
        // sends whatever course id the state holds.
        BaseEntry<ArrayList<Simulate>> entry = AppClient.INSTANCE.getApi()
                .getCourseModules(AssistModule.INSTANCE.getUserState().getCourseId());
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
