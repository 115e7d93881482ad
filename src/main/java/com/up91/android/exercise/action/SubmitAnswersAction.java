package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.QuestionService;

import java.util.ArrayList;

/**
 * Sends the answers for the listed questions of a bank via QuestionService.
 */
public class SubmitAnswersAction implements Action<None> {

    private ArrayList<Integer> questionIds = null;

    private int bankId;

    public SubmitAnswersAction(ArrayList<Integer> questionIds, int bankId){
        this.questionIds = questionIds;
        this.bankId = bankId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SubmitAnswersAction() {
    }

    @Override
    public None execute() throws Exception {
        QuestionService.submitAnswers(questionIds, bankId);
        // Returns null rather than a None value, so callers must not dereference the result.
        return null;
    }
}
