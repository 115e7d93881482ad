package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.model.RequestIntResult;

import java.io.Serializable;

/**
 * Api请求
 */
public class ApiRequestAction implements Action {

    @Override
    public Serializable execute() throws Exception {
        return requestApi();
    }

    public ApiRequestAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The constructor order (userId, token, type) differs from the API call order (userId, type,
     * token).
     */
    public ApiRequestAction(int userId, String token, int type) {
        this.userId = userId;
        this.token = token;
        this.type = type;
    }

    private int userId;
    private String token;
    private int type;

    public RequestIntResult requestApi() throws Exception {
        return AppClient.INSTANCE.getApi().requestInt(userId, type, token, true).getData();
    }

}
