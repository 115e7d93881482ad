package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.Message;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Requests one page of messages straight from the app API. The caller gets the BaseEntry and must
 * check it for errors.
 */
public class FetchMessageAction implements Action {
    private int userId;
    private int messageType;
    private int page;
    private int pageSize;
    private int sinceId;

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
     * All five values go to getMessage in this order. The no-argument constructor sends zeros for
     * each.
     */
    public FetchMessageAction(int userId, int messageType, int page, int pageSize, int sinceId) {
        this.userId = userId;
        this.messageType = messageType;
        this.page = page;
        this.pageSize = pageSize;
        this.sinceId = sinceId;
    }

    public BaseEntry<Message> fetchMessage() throws Exception {
        return AppClient.INSTANCE.getApi().getMessage(userId, messageType, page, pageSize, sinceId);
    }
}
