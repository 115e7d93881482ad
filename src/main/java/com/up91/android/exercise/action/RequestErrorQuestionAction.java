/*
 * Loads error questions for a catalog and type by calling ExerciseService.requestErrorQuestion
 * with the two stored ints.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.ExerciseService;
import com.up91.android.exercise.service.model.request.RequestErrorQuestion;

import java.io.Serializable;

/**
 * 加载错误题
 */
public class RequestErrorQuestionAction implements Action {

    private int catalogId;

    private int type;


    @Override
    public Serializable execute() throws Exception {

        return requestErrorQuestion();
    }

    /**
     * With this form catalogId and type are 0.
     */
    public RequestErrorQuestionAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The parameters are final only inside the constructor, and the stored fields can still be
     * changed by code in this class.
     */
    public RequestErrorQuestionAction(final int catalogId, final int type) {
        this.catalogId = catalogId;
        this.type = type;
    }

    /**
     * The call sends catalogId first, then type. The result is returned as RequestErrorQuestion,
     * and exceptions propagate through execute.
     */
    public RequestErrorQuestion requestErrorQuestion() throws Exception {
        return ExerciseService.requestErrorQuestion(catalogId, type);
    }
}
