/*
 * Has no state: execute calls getServerTime on the API from AppClient.INSTANCE and returns its
 * BaseEntry of ServerTime unchecked, leaving any error inside it for the caller to inspect.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.module.ServerTime;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class FetchServerTimeAction implements Action {

    public FetchServerTimeAction() {
        // Never runs, since Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchServerTime();
    }

    public BaseEntry<ServerTime> fetchServerTime() throws Exception {
        return AppClient.INSTANCE.getApi().getServerTime();
    }
}
