/*
 * Hands a list of question ids and a position to QuestionService.submitAnswers when executed. The
 * service result is not used, and execute yields null as its None value.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.QuestionService;

import java.util.ArrayList;

/**
 * Sends the listed questions and the position to go on from via QuestionService.
 */
public class SubmitAnswersAction implements Action<None> {

    private ArrayList<Integer> questionIds = null;

    private int position;

    public SubmitAnswersAction(ArrayList<Integer> questionIds, int position){
        this.questionIds = questionIds;
        this.position = position;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * With the no-arg form questionIds stays null and position stays 0, and both are passed on
     * like that.
     */
    public SubmitAnswersAction() {
    }

    @Override
    public None execute() throws Exception {
        QuestionService.submitAnswers(questionIds, position);
        return null;
    }
}
