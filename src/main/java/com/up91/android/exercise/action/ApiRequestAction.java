/*
 * Sends an integer-valued request through the shared AppClient API. The constructor stores two int
 * ids and a String user id, and execute unwraps the response data into a RequestIntResult.
 */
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

    /**
     * Boolean.FALSE unboxes to false, so this print never executes; only the Hack.class reference
     * remains.
     */
    public ApiRequestAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The constructor order (courseId, noteUserId, questionId) differs from the API call order
     * (courseId, questionId, noteUserId).
     */
    public ApiRequestAction(int courseId, String noteUserId, int questionId) {
        this.courseId = courseId;
        this.noteUserId = noteUserId;
        this.questionId = questionId;
    }

    private int courseId;
    /**
     * This is the only reference field here, so it is null when the no-arg constructor is used.
     */
    private String noteUserId;
    private int questionId;

    public RequestIntResult requestApi() throws Exception {
        // requestInt returns a wrapper, and getData pulls the RequestIntResult out of it. The
        // fourth argument is the literal true on every call.
        return AppClient.INSTANCE.getApi().requestInt(courseId, questionId, noteUserId, true).getData();
    }

}
