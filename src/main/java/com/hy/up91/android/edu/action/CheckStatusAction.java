/*
 * Wraps one API call for the action framework: execute delegates to checkStatus, which sends the
 * stored terminal and msgId to the API from AppClient.INSTANCE. It returns that call's BaseEntry
 * of Boolean as the Serializable result.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Marks one message read.
 */
public class CheckStatusAction implements Action {

    private int terminal;
    private int msgId;

    public CheckStatusAction() {
        // The body never runs, since Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CheckStatusAction(int terminal, int msgId){
        this.terminal = terminal;
        this.msgId = msgId;
    }

    @Override
    public Serializable execute() throws Exception {
        return checkStatus();
    }

    public BaseEntry<Boolean> checkStatus() throws Exception{
        return AppClient.INSTANCE.getApi().checkStatus(terminal, msgId);
    }
}
