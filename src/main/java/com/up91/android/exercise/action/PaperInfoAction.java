/*
 * Loads PaperInfo for a paper. The constructor stores the paper id, the user id and two flags, and
 * execute forwards them to PaperService.getPaperInfo.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.PaperService;
import com.up91.android.exercise.service.model.paper.PaperInfo;

import java.io.Serializable;

/**
 * 加载试卷信息
 */
public class PaperInfoAction implements Action {

    @Override
    public Serializable execute() throws Exception {
        return loadPaperInfo();
    }

    public PaperInfoAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The two boolean flags sit in the second and fourth positions, and the service call uses the
     * same positions.
     */
    public PaperInfoAction(int paperId, boolean withDetail, int userId, boolean finished) {
        this.paperId = paperId;
        this.withDetail = withDetail;
        this.userId = userId;
        this.finished = finished;
    }

    private int paperId;

    private boolean withDetail;

    private int userId;

    /**
     * The booleans default to false and the ints to 0 when the no-arg constructor is used.
     */
    private boolean finished;

    /**
     * The result type PaperInfo is returned unchanged as execute's Serializable value.
     */
    public PaperInfo loadPaperInfo() throws Exception {
        return PaperService.getPaperInfo(paperId, withDetail, userId, finished);
    }
}
