/*
 * Asks RaceManager.getQuestionCount for the question count of a catalog at a given depth within a
 * bank and returns the QuestionCountResult as is. execute only delegates to fetchQuestionCount.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.RaceManager;
import com.hy.up91.android.edu.service.model.race.QuestionCountResult;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class FetchQuestionCountAction implements Action{

    private int catalogId;
    private int depth;
    private int bankId;

    public FetchQuestionCountAction(int catalogId, int depth, int bankId) {
        this.catalogId = catalogId;
        this.depth = depth;
        this.bankId = bankId;
        // Boolean.FALSE unboxes to false, so this never runs; unlike most actions here, it sits in
        // the argument constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves catalogId, depth and bankId at 0, and those zeros go to RaceManager.
     */
    public FetchQuestionCountAction() {
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchQuestionCount();
    }

    public QuestionCountResult fetchQuestionCount() throws Exception{
        return RaceManager.getQuestionCount(catalogId,depth,bankId);
    }
}
