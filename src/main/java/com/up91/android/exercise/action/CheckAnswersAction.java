/*
 * Wraps PaperService.checkAnswers as a Boolean Action. It holds a bank id and a list of question
 * ids, and execute forwards both unchanged.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.PaperService;

import java.util.ArrayList;

public class CheckAnswersAction implements Action<Boolean> {

    private int bankId;

    private ArrayList<Integer> questionIds;

    public CheckAnswersAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The list is stored by reference, so changes the caller makes before execute runs reach the
     * service.
     */
    public CheckAnswersAction(int bankId, ArrayList<Integer> questionIds) {
        this.questionIds = questionIds;
        this.bankId = bankId;
    }

    @Override
    public Boolean execute() throws Exception {
        return PaperService.checkAnswers(bankId, questionIds);
    }
}
