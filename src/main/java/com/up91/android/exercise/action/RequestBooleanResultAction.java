/*
 * Fetches a RequestBooleanResult for a course and race via TimeService.requestBooleanResult.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.TimeService;
import com.up91.android.exercise.service.model.RequestBooleanResult;

import java.io.Serializable;

/**
 * 加载boolean数据结果
 */
public class RequestBooleanResultAction implements Action {

    private int courseId;
    private int raceId;
    @Override
    public Serializable execute() throws Exception {

        return requestBooleanResult();
    }

    /**
     * courseId and raceId stay 0 with this form.
     */
    public RequestBooleanResultAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The parameter order equals the order the service call uses, so each value is forwarded to
     * the position it was given.
     */
    public RequestBooleanResultAction(int courseId, int raceId) {
        this.courseId = courseId;
        this.raceId = raceId;
    }

    /**
     * This uses TimeService.requestBooleanResult, not the requestBoolean that RequestBooleanAction
     * calls, although both return the same result type.
     */
    public RequestBooleanResult requestBooleanResult() throws Exception {
        return TimeService.requestBooleanResult(courseId, raceId);
    }

}
