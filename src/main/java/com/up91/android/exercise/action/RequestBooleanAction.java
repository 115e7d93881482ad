/*
 * Requests a boolean result for a course and race from TimeService.requestBoolean and returns it
 * from execute.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.TimeService;
import com.up91.android.exercise.service.model.RequestBooleanResult;

import java.io.Serializable;

/**
 * 加载bool数据
 */
public class RequestBooleanAction implements Action {

    private int courseId;
    private int raceId;

    @Override
    public Serializable execute() throws Exception {
        return requestBoolean();
    }

    public RequestBooleanAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The ids are stored as given. With the no-arg form, both are 0.
     */
    public RequestBooleanAction(int courseId, int raceId) {
        this.courseId = courseId;
        this.raceId = raceId;
    }

    /**
     * The call sends courseId first. Both are int, so swapping them would compile but query a
     * different race.
     */
    public RequestBooleanResult requestBoolean() throws Exception {
        return TimeService.requestBoolean(courseId, raceId);
    }

}
