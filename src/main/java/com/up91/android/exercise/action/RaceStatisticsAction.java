/*
 * Loads race statistics for one race id from RaceStatisticsService and returns them from execute.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.RaceStatisticsService;
import com.up91.android.exercise.service.model.race.RaceStatistics;

import java.io.Serializable;

/**
 * 加载竞赛统计数据
 */
public class RaceStatisticsAction implements Action {

    public RaceStatisticsAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only raceId is taken. The no-arg form leaves it at 0, and 0 is then sent to the service.
     */
    public RaceStatisticsAction(int raceId) {
        this.raceId = raceId;
    }

    private int raceId;

    @Override
    public Serializable execute() throws Exception {
        return loadRaceStatistics();
    }

    /**
     * The service result is returned as RaceStatistics without further processing, and any
     * exception propagates.
     */
    public RaceStatistics loadRaceStatistics() throws Exception {
        return RaceStatisticsService.getRaceStatistics(raceId);
    }
}
