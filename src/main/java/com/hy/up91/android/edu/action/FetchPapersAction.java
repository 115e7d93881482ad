package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.manager.PaperManager;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.paper.Papers;

import java.io.Serializable;

public class FetchPapersAction implements Action {

    private int year;
    private int courseId;
    private int areaId;
    private int paperStatus;
    private int bankId;
    private int pageIndex;
    private boolean showScore;

    @Override
    public Serializable execute() throws Exception {
        return fetchPapers();
    }

    /**
     * Leaves every id, count and paperStatus at 0 and showScore false.
     */
    public FetchPapersAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Parameter order differs from field order: year comes third and paperStatus comes last.
     * fetchPapers passes them to PaperManager in this same order, so swapping two ints compiles
     * but sends wrong values.
     */
    public FetchPapersAction(int courseId, int areaId, int year, int bankId, int pageIndex, boolean showScore, int paperStatus){
        this.year = year;
        this.courseId = courseId;
        this.areaId = areaId;
        this.paperStatus = paperStatus;
        this.bankId = bankId;
        this.pageIndex = pageIndex;
        this.showScore = showScore;
    }

    public Papers fetchPapers() throws BizException{
        return PaperManager.getPapers(courseId, areaId, year, bankId, pageIndex, showScore, paperStatus);
    }
}
