/*
 * Loads one page of a race's ranking list by passing the race id and page index to
 * RankService.getRanks.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.RankService;
import com.up91.android.exercise.service.model.race.Rank;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 加载排行榜列表
 */
public class RankListAction implements Action {

    public RankListAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The parameter order raceId, pageIndex matches the service call, and both default to 0 with
     * the no-arg constructor.
     */
    public RankListAction(int raceId, int pageIndex) {
        this.raceId = raceId;
        this.pageIndex = pageIndex;
    }

    private int raceId;

    private int pageIndex;

    @Override
    public Serializable execute() throws Exception {
        return loadRanks();
    }

    /**
     * Each call fetches only the page named by pageIndex, so loading several pages needs one
     * action per page.
     */
    public ArrayList<Rank> loadRanks() throws Exception {
        return RankService.getRanks(raceId, pageIndex);
    }
}
