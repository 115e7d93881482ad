/*
 * Takes no input and, when executed, returns the ServerTime that TimeService.getServerTime
 * produces, letting any exception pass to the caller.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.TimeService;
import com.up91.android.exercise.service.model.ServerTime;

public class GetServerTimeAction implements Action<ServerTime> {

    public GetServerTimeAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ServerTime execute() throws Exception {
        return TimeService.getServerTime();
    }
}
