/*
 * Passes an answer text and a list of question ids to ExerciseService.verifyAnswer when executed
 * and returns the Boolean it gives back.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.ExerciseService;

import java.util.ArrayList;

public class VerifyAnswerAction implements Action<Boolean> {

    private String answerText;
    private ArrayList<Integer> questionIds;

    /**
     * The no-arg form leaves answerText and questionIds null.
     */
    public VerifyAnswerAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VerifyAnswerAction(String answerText, ArrayList<Integer> questionIds) {
        this.answerText = answerText;
        this.questionIds = questionIds;
    }

    @Override
    public Boolean execute() throws Exception {
        return ExerciseService.verifyAnswer(answerText, questionIds);
    }
}
