/*
 * Loads statistics for several papers at once by passing a list of paper ids to
 * PaperService.getPaperStatistics.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.PaperService;
import com.up91.android.exercise.service.model.paper.PaperStatistics;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 加载试卷统计列表
 */
public class PaperStatisticsListAction implements Action {

    public PaperStatisticsListAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The id list is stored by reference, so the service receives the caller's current contents at
     * execute time.
     */
    public PaperStatisticsListAction(ArrayList<Integer> paperIds) {
        this.paperIds = paperIds;
    }

    private ArrayList<Integer> paperIds;

    @Override
    public Serializable execute() throws Exception {
        return loadPaperStatistics();
    }

    /**
     * One call sends the whole id list. The returned ArrayList of PaperStatistics becomes
     * execute's result.
     */
    public ArrayList<PaperStatistics> loadPaperStatistics() throws Exception {
        return PaperService.getPaperStatistics(paperIds);
    }
}
