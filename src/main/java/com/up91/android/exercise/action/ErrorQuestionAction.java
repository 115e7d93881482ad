/*
 * Checks an error-question record by handing the stored ErrorQuestionId to
 * ExerciseService.checkErrorQuestion and returning its Boolean.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.ExerciseService;
import com.up91.android.exercise.service.model.request.ErrorQuestionId;

import java.io.Serializable;

/**
 * 错误题目
 */
public class ErrorQuestionAction implements Action {

    public ErrorQuestionAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ErrorQuestionAction(ErrorQuestionId errorQuestionId) {
        this.errorQuestionId = errorQuestionId;
    }

    @Override
    public Serializable execute() throws Exception {
        return checkErrorQuestion();
    }

    /**
     * The field has no access modifier, so other classes in this package can read or replace it
     * before execute runs. It is null with the no-arg constructor.
     */
    ErrorQuestionId errorQuestionId;

    /**
     * The service call passes only this single object.
     */
    public Boolean checkErrorQuestion() throws Exception {
        return ExerciseService.checkErrorQuestion(errorQuestionId);
    }
}
