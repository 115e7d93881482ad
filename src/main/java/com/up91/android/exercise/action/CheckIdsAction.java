/*
 * Checks a list of question ids through PaperService.checkQuestionIds and returns its Boolean from
 * execute.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.PaperService;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 校验题目ID
 */
public class CheckIdsAction implements Action {

    public CheckIdsAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The list is stored by reference, so the service receives the caller's current contents at
     * execute time.
     */
    public CheckIdsAction(ArrayList<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    private ArrayList<Integer> questionIds;

    @Override
    public Serializable execute() throws Exception {
        return checkQuestionIds();
    }

    /**
     * The Boolean comes straight from the service and can be whatever it returns; exceptions
     * propagate.
     */
    public Boolean checkQuestionIds() throws Exception {
        return PaperService.checkQuestionIds(questionIds);
    }
}
