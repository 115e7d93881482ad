package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.manager.PaperManager;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.paper.Papers;

import java.io.Serializable;

public class FetchPapersAction implements Action {

    private int paperId;
    private int userId;
    private int courseId;
    private int type;
    private int questionCount;
    private int timeLimit;
    private boolean shuffle;

    @Override
    public Serializable execute() throws Exception {
        return fetchPapers();
    }

    /**
     * Leaves every id, count and type at 0 and shuffle false.
     */
    public FetchPapersAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Parameter order differs from field order: paperId comes third and type comes last.
     * fetchPapers passes them to PaperManager in this same order, so swapping two ints compiles
     * but sends wrong values.
     */
    public FetchPapersAction(int userId, int courseId, int paperId, int questionCount, int timeLimit, boolean shuffle, int type){
        this.paperId = paperId;
        this.userId = userId;
        this.courseId = courseId;
        this.type = type;
        this.questionCount = questionCount;
        this.timeLimit = timeLimit;
        this.shuffle = shuffle;
    }

    public Papers fetchPapers() throws BizException{
        return PaperManager.getPapers(userId, courseId, paperId, questionCount, timeLimit, shuffle, type);
    }
}
