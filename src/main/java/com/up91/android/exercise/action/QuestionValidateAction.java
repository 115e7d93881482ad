/*
 * Validates one Question by calling ExerciseService.checkQuestion and returning its Boolean.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.ExerciseService;
import com.up91.android.exercise.service.model.question.Question;

import java.io.Serializable;

/**
 * 题目校验
 */
public class QuestionValidateAction implements Action {

    @Override
    public Serializable execute() throws Exception {
        return validateQuestion();
    }

    public QuestionValidateAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The stored Question is the caller's object, and it is null when the no-arg constructor is
     * used.
     */
    public QuestionValidateAction(Question question) {
        this.question = question;
    }

    private Question question;

    public Boolean validateQuestion() throws Exception {
        // The service method is checkQuestion, the same one QuestionCheckAction calls, so the two
        // actions behave alike.
        return ExerciseService.checkQuestion(question);
    }
}
