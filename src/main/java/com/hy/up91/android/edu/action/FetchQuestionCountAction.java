package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.RaceManager;
import com.hy.up91.android.edu.service.model.race.QuestionCountResult;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class FetchQuestionCountAction implements Action{

    private int paperId;
    private int questionIndex;
    private int type;

    /**
     * Only this constructor holds the Hack reference, in a branch that never runs because
     * Boolean.FALSE unboxes to false.
     */
    public FetchQuestionCountAction(int paperId, int questionIndex, int type) {
        this.paperId = paperId;
        this.questionIndex = questionIndex;
        this.type = type;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves paperId, questionIndex and type at 0, and those zeros go to RaceManager.
     */
    public FetchQuestionCountAction() {
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchQuestionCount();
    }

    public QuestionCountResult fetchQuestionCount() throws Exception{
        return RaceManager.getQuestionCount(paperId,questionIndex,type);
    }
}
