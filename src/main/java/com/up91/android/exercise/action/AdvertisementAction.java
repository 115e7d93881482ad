package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.AdService;

import java.io.Serializable;

/**
 * 加载广告
 */
public class AdvertisementAction implements Action {

    @Override
    public Serializable execute() throws Exception {
        return loadAdvertisement();
    }

    /**
     * The no-arg form sends zeros for the four ints and false for forceRefresh.
     */
    public AdvertisementAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The parameter order matches the service call. The four ints can be swapped at a call site
     * without a compile error.
     */
    public AdvertisementAction(int userId, int subjectId, int adPosition, boolean forceRefresh, int limit) {
        this.userId = userId;
        this.subjectId = subjectId;
        this.adPosition = adPosition;
        this.forceRefresh = forceRefresh;
        this.limit = limit;
    }

    private int userId;

    private int subjectId;

    private int adPosition;

    private boolean forceRefresh;

    private int limit;

    public Advertisement loadAdvertisement() throws Exception {
        return AdService.getAdvertisement(userId, subjectId, adPosition, forceRefresh, limit);
    }
}
