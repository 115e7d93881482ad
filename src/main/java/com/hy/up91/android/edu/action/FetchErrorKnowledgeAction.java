package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.manager.ErrorQuestionManager;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

import java.io.Serializable;

/**
 * Fetches the ErrowQuestionKnowledge for one question id and knowledge id pair.
 */
public class FetchErrorKnowledgeAction implements Action {

    private int questionId;
    private int knowledgeId;

    @Override
    public Serializable execute() throws Exception {
        return fetchErrorKnowledge();
    }

    public FetchErrorKnowledgeAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FetchErrorKnowledgeAction(int questionId, int knowledgeId){
        this.questionId = questionId;
        this.knowledgeId = knowledgeId;
    }

    /**
     * Declares only BizException, narrower than the Exception of execute, so direct callers need
     * catch only that.
     */
    public ErrowQuestionKnowledge fetchErrorKnowledge() throws BizException{
        return ErrorQuestionManager.getErrorKnowledge(questionId,knowledgeId);
    }
}
