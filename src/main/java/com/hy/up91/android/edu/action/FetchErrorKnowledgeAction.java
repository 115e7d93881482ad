/*
 * Stores a course id and a parent catalog id; execute passes them in that order to
 * ErrorQuestionManager.getErrorKnowledge and returns the result as is. A BizException thrown there
 * propagates out of execute.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.manager.ErrorQuestionManager;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

import java.io.Serializable;

/**
 * Fetches the ErrowQuestionKnowledge for a course under a parent catalog.
 */
public class FetchErrorKnowledgeAction implements Action {

    private int courseId;
    private int parentCatalogId;

    @Override
    public Serializable execute() throws Exception {
        return fetchErrorKnowledge();
    }

    public FetchErrorKnowledgeAction() {
        // Never runs, because Boolean.FALSE unboxes to false. This constructor leaves both ids at
        // 0.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FetchErrorKnowledgeAction(int courseId, int parentCatalogId){
        this.courseId = courseId;
        this.parentCatalogId = parentCatalogId;
    }

    public ErrowQuestionKnowledge fetchErrorKnowledge() throws BizException{
        return ErrorQuestionManager.getErrorKnowledge(courseId,parentCatalogId);
    }
}
