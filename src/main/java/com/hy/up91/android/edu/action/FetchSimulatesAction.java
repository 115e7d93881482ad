/*
 * Takes no input: execute returns the list from SimulateManager.getSimulates unchanged, as the
 * ArrayList that satisfies the Serializable return. A BizException from the manager propagates.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.manager.SimulateManager;
import com.hy.up91.android.edu.service.model.module.Simulate;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

public class FetchSimulatesAction implements Action {


    @Override
    public Serializable execute() throws Exception {
        return fetchSimulates();
    }

    public FetchSimulatesAction() {
        // Boolean.FALSE unboxes to false, so this block never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArrayList<Simulate> fetchSimulates() throws BizException {
        return SimulateManager.getSimulates();
    }
}
