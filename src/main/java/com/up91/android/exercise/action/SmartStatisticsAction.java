/*
 * Loads smart-practice statistics for one user key from SmartService.getSmartStatistics.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.SmartService;
import com.up91.android.exercise.service.model.smart.SmartStatistics;

import java.io.Serializable;

/**
 * 智能练习统计数据
 */
public class SmartStatisticsAction implements Action {

    public SmartStatisticsAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The key is stored as given. It is null when the no-arg constructor is used.
     */
    public SmartStatisticsAction(String userKey) {
        this.userKey = userKey;
    }

    @Override
    public Serializable execute() throws Exception {
        return loadSmartStatistics();
    }

    private String userKey;

    /**
     * The single key is the only input the service receives. Its SmartStatistics result is
     * returned unchanged through execute.
     */
    public SmartStatistics loadSmartStatistics() throws Exception {
        return SmartService.getSmartStatistics(userKey);
    }
}
