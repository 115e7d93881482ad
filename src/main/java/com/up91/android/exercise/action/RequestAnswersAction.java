/*
 * Submits a list of answers for a course and race through TimeService.requestSubmitAnswers and
 * returns the RequestBooleanResult from execute.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.TimeService;
import com.up91.android.exercise.service.model.RequestBooleanResult;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提交答案请求
 */
public class RequestAnswersAction implements Action {

    @Override
    public Serializable execute() throws Exception {

        return requestSubmitAnswers();
    }

    public RequestAnswersAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The answer list is stored by reference, so the service receives whatever it holds when
     * execute runs.
     */
    public RequestAnswersAction(int courseId, int raceId, ArrayList<RequestAnswer> answers) {
        this.courseId = courseId;
        this.raceId = raceId;
        this.answers = answers;
    }

    private int courseId;

    private int raceId;

    /**
     * This field is null, and the two ids are 0, when the no-arg constructor is used.
     */
    private ArrayList<RequestAnswer> answers;

    /**
     * The result type matches RequestBooleanAction, but the call goes through
     * TimeService.requestSubmitAnswers.
     */
    public RequestBooleanResult requestSubmitAnswers() throws Exception {
        // The argument order courseId, raceId, answers matches the constructor. Exceptions from
        // the service leave through execute.
        return TimeService.requestSubmitAnswers(courseId, raceId, answers);
    }
}
