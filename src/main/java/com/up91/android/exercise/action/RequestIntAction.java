/*
 * Requests an integer result by passing a user id and a name to NoteService.requestInt.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.NoteService;
import com.up91.android.exercise.service.model.RequestIntResult;

import java.io.Serializable;

/**
 * 加载整型结果
 */
public class RequestIntAction implements Action {

    @Override
    public Serializable execute() throws Exception {
        return requestInt();
    }

    /**
     * name is null, and the ints are 0, when the no-arg constructor is used.
     */
    private String name;
    private int subjectId;
    private int userId;

    public RequestIntAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The parameter order subjectId, userId, name is not the field declaration order.
     */
    public RequestIntAction(int subjectId, int userId, String name) {
        this.name = name;
        this.subjectId = subjectId;
        this.userId = userId;
    }

    public RequestIntResult requestInt() throws Exception {
        // The service receives userId first, then name, and its RequestIntResult is returned as
        // execute's value.
        return NoteService.requestInt(userId, name);
    }

}
