/*
 * Fetches an ad resource deal result: execute calls loadAdResDeal, which passes the three stored
 * ids to AdService and returns its result.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.AdService;
import com.up91.android.exercise.service.model.ad.AdResDealResult;

import java.io.Serializable;

/**
 * 广告资源处理
 */
public class AdResDealAction implements Action {

    @Override
    public Serializable execute() throws Exception {
        return loadAdResDeal();
    }

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only holds a reference to
     * Hack.class.
     */
    public AdResDealAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private int adId;

    private int userId;

    private int resourceId;

    /**
     * The ids go in the order adId, userId, resourceId, and any service exception leaves through
     * execute.
     */
    public AdResDealResult loadAdResDeal() throws Exception {
        return AdService.getAdResDeal(adId, userId, resourceId);
    }
}
