/*
 * Checks one Question object through ExerciseService.checkQuestion and returns the Boolean outcome
 * from execute.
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
public class QuestionCheckAction implements Action {

    public QuestionCheckAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The Question is kept by reference and is null with the no-arg constructor.
     */
    public QuestionCheckAction(Question question) {
        this.question = question;
    }

    private Question question;

    @Override
    public Serializable execute() throws Exception {
        return checkQuestion();
    }

    public Boolean checkQuestion() throws Exception {

        // It calls the same service method that QuestionValidateAction.validateQuestion uses, so
        // both actions give the same outcome for a given Question.
        return ExerciseService.checkQuestion(question);
    }
}
