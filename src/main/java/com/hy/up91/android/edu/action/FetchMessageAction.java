/*
 * Fetches one page of messages: the five ints given to the constructor are stored and, on execute,
 * passed in the same order to getMessage on the API from AppClient.INSTANCE. The BaseEntry of
 * Message is returned raw, so callers inspect any error inside it themselves.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.Message;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class FetchMessageAction implements Action {
    private int terminal;
    private int readStatus;
    private int msgType;
    private int pageIndex;
    private int pageSize;

    @Override
    public Serializable execute() throws Exception {
        return fetchMessage();
    }

    public FetchMessageAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * All five parameters are plain ints in the order getMessage takes them, so swapping two still
     * compiles but queries with wrong values.
     */
    public FetchMessageAction(int terminal, int readStatus, int msgType, int pageIndex, int pageSize) {
        this.terminal = terminal;
        this.readStatus = readStatus;
        this.msgType = msgType;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public BaseEntry<Message> fetchMessage() throws Exception {
        return AppClient.INSTANCE.getApi().getMessage(terminal, readStatus, msgType, pageIndex, pageSize);
    }
}
